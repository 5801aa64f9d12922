/*
 * Holds eight values describing an app version check: an app location, a database version, device
 * support, a new version number, an upgrade message, a web service domain name and two Boolean
 * flags. All eight are set at once by the only constructor, which takes every value, and can then
 * be read or replaced one by one. Unlike the other models in this package it has no
 * @SerializedName annotations, so any JSON mapping relies on the field names as they stand.
 */
package iboss.evsabex.taxmann.model;

public class validateAPKResponse {

        /**
         * Arguments are assigned in the order listed, and six String parameters sit next to each
         * other. Swapping two of them at a call site still compiles and silently stores each value
         * in the wrong field.
         */
        public validateAPKResponse(String appLocation, String databaseVersion, String deviceSupported, String newVersionNumber, String upgradeMessage, String webServiceDomainName, Boolean newVersionAvailable, Boolean obsolete) {
                AppLocation = appLocation;
                DatabaseVersion = databaseVersion;
                DeviceSupported = deviceSupported;
                NewVersionNumber = newVersionNumber;
                UpgradeMessage = upgradeMessage;
                WebServiceDomainName = webServiceDomainName;
                NewVersionAvailable = newVersionAvailable;
                Obsolete = obsolete;
        }

        private String AppLocation;

        private String DatabaseVersion;

        private String DeviceSupported;

        private String NewVersionNumber;

        private String UpgradeMessage;

        private String WebServiceDomainName;

        /**
         * Both flags are Boolean objects and may be null. Unboxing a null flag in a condition such
         * as if (getObsolete()) throws NullPointerException, so callers should compare with
         * Boolean.TRUE or check for null first.
         */
        private Boolean NewVersionAvailable;

        private Boolean Obsolete;


        public String getAppLocation() {
                return AppLocation;
        }

        public void setAppLocation(String AppLocation) {
                this.AppLocation = AppLocation;
        }


        public String getDatabaseVersion() {
                return DatabaseVersion;
        }

        public void setDatabaseVersion(String DatabaseVersion) {
                this.DatabaseVersion = DatabaseVersion;
        }


        public String getDeviceSupported() {
                return DeviceSupported;
        }

        public void setDeviceSupported(String DeviceSupported) {
                this.DeviceSupported = DeviceSupported;
        }


        public String getNewVersionNumber() {
                return NewVersionNumber;
        }

        public void setNewVersionNumber(String NewVersionNumber) {
                this.NewVersionNumber = NewVersionNumber;
        }


        public String getUpgradeMessage() {
                return UpgradeMessage;
        }


        public void setUpgradeMessage(String UpgradeMessage) {
                this.UpgradeMessage = UpgradeMessage;
        }


        public String getWebServiceDomainName() {
                return WebServiceDomainName;
        }

        public void setWebServiceDomainName(String WebServiceDomainName) {
                this.WebServiceDomainName = WebServiceDomainName;
        }


        public Boolean getNewVersionAvailable() {
                return NewVersionAvailable;
        }

        public void setNewVersionAvailable(Boolean NewVersionAvailable) {
                this.NewVersionAvailable = NewVersionAvailable;
        }

        public Boolean getObsolete() {
                return Obsolete;
        }

        public void setObsolete(Boolean Obsolete) {
                this.Obsolete = Obsolete;
        }


}
