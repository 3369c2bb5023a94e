/*
 * Holds the download manager's settings: instances come only from the nested Builder, and an
 * existing configuration is changed only through the package-private update, which merges another
 * instance into it. The Builder defaults differ from this class's field defaults: the concurrent
 * limit is 2 here and 3 there. update copies some fields only when they are valid and copies
 * others as they are.
 */
package com.syrabex.downloadmanager;

import com.syrabex.downloadmanager.constants.NetworkType;

public class DownloadConfiguration {

    /**
     * build overwrites all six fields, so these initial values are always replaced by the
     * Builder's values.
     */
    private int concurrentLimit = 3;
    private long progressReportingIntervalMillis = 2000;
    private int maxAutoRetryAttempts = 3;
    private NetworkType globalNetworkType = NetworkType.ANY;
    private boolean autoStart = true;
    private boolean autoResumeOnNetwork = true;

    /**
     * Private, so the only way to get an instance is Builder.build.
     */
    private DownloadConfiguration() {
    }

    public int getConcurrentLimit() {
        return concurrentLimit;
    }

    public int getMaxAutoRetryAttempts() {
        return maxAutoRetryAttempts;
    }

    public long getProgressReportingIntervalMillis() {
        return progressReportingIntervalMillis;
    }

    public NetworkType getGlobalNetworkType() {
        return globalNetworkType;
    }

    /**
     * A null argument changes nothing. The concurrent limit and the reporting interval are copied
     * only when positive, and the network type only when non-null. For example, an incoming
     * concurrentLimit of 0 keeps the current value of 3.
     */
    void update(DownloadConfiguration downloadConfiguration) {
        if (downloadConfiguration == null) {
            return;
        }

        if (downloadConfiguration.concurrentLimit > 0) {
            this.concurrentLimit = downloadConfiguration.concurrentLimit;
        }

        if (downloadConfiguration.progressReportingIntervalMillis > 0) {
            this.progressReportingIntervalMillis = downloadConfiguration.progressReportingIntervalMillis;
        }

        if (downloadConfiguration.globalNetworkType != null) {
            this.globalNetworkType = downloadConfiguration.globalNetworkType;
        }

        // These three are copied without any check, so merging a default-built configuration
        // resets them to true, true and 3, and a retry count of 0 or below is taken as is.
        this.autoStart = downloadConfiguration.autoStart;
        this.autoResumeOnNetwork = downloadConfiguration.autoResumeOnNetwork;
        this.maxAutoRetryAttempts = downloadConfiguration.maxAutoRetryAttempts;
    }

    /**
     * Setters store values without validation. A zero or negative limit or interval set here
     * passes through build unchanged and is only filtered out when update merges it.
     */
    public static class Builder {

        private int concurrentLimit = 2;
        private long progressReportingIntervalMillis = 2000;
        private int maxAutoRetryAttempts = 3;
        private NetworkType globalNetworkType = NetworkType.ANY;
        private boolean autoStart = true;
        private boolean autoResumeOnNetwork = true;

        public DownloadConfiguration build() {
            DownloadConfiguration downloadConfiguration = new DownloadConfiguration();
            downloadConfiguration.concurrentLimit = this.concurrentLimit;
            downloadConfiguration.progressReportingIntervalMillis = this.progressReportingIntervalMillis;
            downloadConfiguration.globalNetworkType = this.globalNetworkType;
            downloadConfiguration.autoStart = this.autoStart;
            downloadConfiguration.autoResumeOnNetwork = this.autoResumeOnNetwork;
            downloadConfiguration.maxAutoRetryAttempts = this.maxAutoRetryAttempts;

            return downloadConfiguration;
        }

        public Builder setConcurrentLimit(int concurrentLimit) {
            this.concurrentLimit = concurrentLimit;
            return this;
        }

        public Builder setProgressReportingIntervalMillis(long progressReportingIntervalMillis) {
            this.progressReportingIntervalMillis = progressReportingIntervalMillis;
            return this;
        }

        public Builder setGlobalNetworkType(NetworkType globalNetworkType) {
            this.globalNetworkType = globalNetworkType;
            return this;
        }

        public Builder setAutoStart(boolean autoStart) {
            this.autoStart = autoStart;
            return this;
        }

        public DownloadConfiguration.Builder setMaxAutoRetryAttempts(int maxAutoRetryAttempts) {
            this.maxAutoRetryAttempts = maxAutoRetryAttempts;
            return this;
        }

        public DownloadConfiguration.Builder setAutoResumeOnNetwork(boolean autoResumeOnNetwork) {
            this.autoResumeOnNetwork = autoResumeOnNetwork;
            return this;
        }
    }
}
