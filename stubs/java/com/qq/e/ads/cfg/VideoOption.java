/*
 * Stand-in of the gdt ad network SDK (com.qq.e): only the members that the union SDK calls. How a bound video plays.
 */
package com.qq.e.ads.cfg;

public class VideoOption {

    /** The stand-in plays no video of its own, so the options are taken and have no effect. */
    public static class Builder {
        public Builder setAutoPlayPolicy(int autoPlayPolicy) {
            return this;
        }

        public Builder setAutoPlayMuted(boolean autoPlayMuted) {
            return this;
        }

        public Builder setDetailPageMuted(boolean detailPageMuted) {
            return this;
        }

        public Builder setNeedProgressBar(boolean needProgressBar) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
