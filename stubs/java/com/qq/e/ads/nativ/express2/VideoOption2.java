// Stand-in for the GDT (Tencent) SDK's video options (the stand-in ads play no video).
package com.qq.e.ads.nativ.express2;

public class VideoOption2 {
	public enum AutoPlayPolicy {
		WIFI
	}

	public static class Builder {
		public Builder setAutoPlayMuted(boolean muted) {
			return this;
		}

		public Builder setDetailPageMuted(boolean muted) {
			return this;
		}

		public Builder setAutoPlayPolicy(AutoPlayPolicy policy) {
			return this;
		}

		public Builder setMaxVideoDuration(int seconds) {
			return this;
		}

		public Builder setMinVideoDuration(int seconds) {
			return this;
		}

		public VideoOption2 build() {
			return new VideoOption2();
		}
	}
}
