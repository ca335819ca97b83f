// Host stand-in for JPush (cn.jpush.android.data.JPushCollectControl): which device data the push SDK may collect.
package cn.jpush.android.data;

public class JPushCollectControl {

    private final boolean imei;
    private final boolean mac;
    private final boolean imsi;
    private final boolean ssid;
    private final boolean wifi;
    private final boolean bssid;
    private final boolean cell;

    private JPushCollectControl(Builder builder) {
        imei = builder.imei;
        mac = builder.mac;
        imsi = builder.imsi;
        ssid = builder.ssid;
        wifi = builder.wifi;
        bssid = builder.bssid;
        cell = builder.cell;
    }

    public static class Builder {
        private boolean imei = true;
        private boolean mac = true;
        private boolean imsi = true;
        private boolean ssid = true;
        private boolean wifi = true;
        private boolean bssid = true;
        private boolean cell = true;

        public Builder imei(boolean imei) {
            this.imei = imei;
            return this;
        }

        public Builder mac(boolean mac) {
            this.mac = mac;
            return this;
        }

        public Builder imsi(boolean imsi) {
            this.imsi = imsi;
            return this;
        }

        public Builder ssid(boolean ssid) {
            this.ssid = ssid;
            return this;
        }

        public Builder wifi(boolean wifi) {
            this.wifi = wifi;
            return this;
        }

        public Builder bssid(boolean bssid) {
            this.bssid = bssid;
            return this;
        }

        public Builder cell(boolean cell) {
            this.cell = cell;
            return this;
        }

        public JPushCollectControl build() {
            return new JPushCollectControl(this);
        }
    }
}
