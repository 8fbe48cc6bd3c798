/*
 * Plain holder of web-layer start-up values: the constructor sets the five identifying strings and
 * the environment mode, while flags keep their defaults, logging and debug on, packaged apps and
 * monitoring off, and both domain patterns null unless assigned afterwards.
 */
package com.selvanix.music.web.core;

public class WebInitConfig {
    public String ttid;
    public String deviceId;
    public String appKey;
    public String appTag;
    public String appVersion;
    public boolean needLog = true;
    public boolean needPackageApp = false;
    public boolean needDebug = true;
    public boolean needMonitor = false;
    public String defaultDomainPatternTrusted = null;
    public String defaultDomainPatternThirdParty = null;

    public EnvironmentMode environmentMode;

    public WebInitConfig(String ttid, String deviceId, String appKey, String appTag, String appVersion, EnvironmentMode environmentMode) {
        this.ttid = ttid;
        this.deviceId = deviceId;
        this.appKey = appKey;
        this.appTag = appTag;
        this.appVersion = appVersion;
        this.environmentMode = environmentMode;
    }

    public enum EnvironmentMode {
        DAILY, PRE, ONLINE;

    }
}
