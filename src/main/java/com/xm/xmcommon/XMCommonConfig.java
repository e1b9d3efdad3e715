/*
 * Holds the SDK's startup settings (custom parameter provider, executor, app identifiers, host
 * name, test and logging flags), which outside code can only read through getters. The nested
 * Builder collects values in its own fields and copies them onto a single config object when
 * build() runs. The config constructor is private, so Builder is the only way to obtain one.
 */
package com.xm.xmcommon;

import com.xm.xmcommon.interfaces.IXMCustomParams;

import java.util.concurrent.ExecutorService;

public class XMCommonConfig {

    private IXMCustomParams customParams;
    private ExecutorService executorService;
    private String appTypeId;
    private String appQid;
    private String smallVer;
    private String hostName;
    private String appSubId;
    private boolean isTest;
    private boolean logEnable;

    public String getAppQid() {
        return appQid;
    }

    public String getAppSubId() {
        return appSubId;
    }

    public String getAppTypeId() {
        return appTypeId;
    }

    public IXMCustomParams getCustomParams() {
        return customParams;
    }

    public ExecutorService getExecutorService() {
        return executorService;
    }

    public String getHostName() {
        return hostName;
    }

    public String getSmallVer() {
        return smallVer;
    }

    public boolean isLogEnable() {
        return logEnable;
    }

    public boolean isTest() {
        return isTest;
    }


    /**
     * Private so that instances come only from Builder; every field stays at its default (null or
     * false) until build() copies values in.
     */
    private XMCommonConfig() {

    }

    public static class Builder {

        /**
         * Created once in the Builder constructor and returned by every build() call. A second
         * build() after more setter calls therefore rewrites the fields of the object already
         * handed out.
         */
        private final XMCommonConfig config;
        private IXMCustomParams customParams;
        private ExecutorService executorService;
        private String appTypeId;

        private String appQid;
        private String smallVer;
        private String hostName;
        private String appSubId;
        private boolean isTest;
        private boolean logEnable;

        public Builder() {
            config = new XMCommonConfig();
        }

        /**
         * Copies all nine builder fields onto the config. Any setter that was never called leaves
         * its field null or false, and XMCommonManager.preInit rejects an empty app type id or
         * host name.
         */
        public XMCommonConfig build() {
            config.appTypeId = appTypeId;
            config.appQid = appQid;
            config.smallVer = smallVer;
            config.isTest = isTest;
            config.appSubId = appSubId;
            config.hostName = hostName;
            config.customParams = customParams;
            config.executorService = executorService;
            config.logEnable = logEnable;
            return config;
        }

        public Builder setAppQid(String appQid) {
            this.appQid = appQid;
            return this;
        }

        public Builder setAppSubId(String appSubId) {
            this.appSubId = appSubId;
            return this;
        }

        public Builder setAppTypeId(String appTypeId) {
            this.appTypeId = appTypeId;
            return this;
        }

        public Builder setCustomParams(IXMCustomParams customParams) {
            this.customParams = customParams;
            return this;
        }

        public Builder setExecutorService(ExecutorService executorService) {
            this.executorService = executorService;
            return this;
        }

        public Builder setHostName(String hostName) {
            this.hostName = hostName;
            return this;
        }

        public Builder setLogEnable(boolean enable){
            this.logEnable = enable;
            return this;
        }

        public Builder setSmallVer(String smallVer) {
            this.smallVer = smallVer;
            return this;
        }

        public Builder setTest(boolean test) {
            isTest = test;
            return this;
        }

    }
}
