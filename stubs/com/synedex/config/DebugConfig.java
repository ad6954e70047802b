/*
 * Stand-in for the maker's debug switch library (com.synedex.config), which no registry serves:
 * the one flag that the network library sets.
 */
package com.synedex.config;

public class DebugConfig {
    public static boolean debug;
}
