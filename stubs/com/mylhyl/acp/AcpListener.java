/*
 * Stand-in for the Acp permission library's listener (com.mylhyl.acp), which no registry here
 * serves: told when every asked permission is held, or which ones were refused.
 */
package com.mylhyl.acp;

import java.util.List;

public interface AcpListener {

    void onGranted();

    void onDenied(List<String> permissions);
}
