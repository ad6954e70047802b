/*
 * Push settings: an on/off switch and two server endpoints, one for release and one for debug.
 * Each endpoint is a PushInfo with host, port and name.
 */
package com.lanlatro.epark.configure.model;

/**
 * 推送配置：release/debug 两套推送服务器
 */
public class PushConfigure {
    /**
     * False unless set.
     */
    private boolean enable;
    private PushInfo release;
    private PushInfo debug;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public PushInfo getRelease() {
        return release;
    }

    public void setRelease(PushInfo release) {
        this.release = release;
    }

    public PushInfo getDebug() {
        return debug;
    }

    public void setDebug(PushInfo debug) {
        this.debug = debug;
    }

    /**
     * One endpoint. port is a primitive int and is 0 when never set.
     */
    public static class PushInfo {
        private String host;
        private int port;
        private String name;

        public String getHost() {
            return host;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public int getPort() {
            return port;
        }

        public void setPort(int port) {
            this.port = port;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
