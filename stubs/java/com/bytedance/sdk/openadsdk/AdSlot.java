// Stand-in for the CSJ (Pangle) SDK's ad request slot: keeps what the stand-in ads use.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
	String codeId;
	String rewardName;
	int rewardAmount;

	public static class Builder {
		private final AdSlot slot = new AdSlot();

		public Builder setCodeId(String codeId) {
			slot.codeId = codeId;
			return this;
		}

		public Builder setRewardName(String rewardName) {
			slot.rewardName = rewardName;
			return this;
		}

		public Builder setRewardAmount(int rewardAmount) {
			slot.rewardAmount = rewardAmount;
			return this;
		}

		/**
		 * The stub drops this setting and the ones below. The real builder keeps them in the slot
		 * it builds.
		 */
		public Builder setAdCount(int count) {
			return this;
		}

		public Builder setSupportDeepLink(boolean support) {
			return this;
		}

		public Builder setExpressViewAcceptedSize(float widthDp, float heightDp) {
			return this;
		}

		public Builder setImageAcceptedSize(int width, int height) {
			return this;
		}

		public Builder setUserID(String userId) {
			return this;
		}

		public Builder setOrientation(int orientation) {
			return this;
		}

		public Builder setMediaExtra(String mediaExtra) {
			return this;
		}

		public AdSlot build() {
			return slot;
		}
	}
}
