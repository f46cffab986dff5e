/*
 * Describes an ad request slot: how many ads, the accepted image width and height, and the
 * placement id. Callers fill a Builder, and build() copies its values into a new slot through
 * private setters, so a slot cannot be changed after it is built.
 */
package com.example.taodousdk;

public class TDAdSlot {
	
	private int adCount;//广告数量

	private int imageAcceptedWidth;
	private int imageAcceptedHeight;
	private String adPlcId;
	
	/**
	 * Builder starts from these same defaults, so a field the caller did not set keeps them.
	 */
	private TDAdSlot(){
		// Defaults of one ad, 1080 by 1920 and an empty placement id; build() overwrites all four.
		adCount = 1;
		imageAcceptedWidth=1080;
		imageAcceptedHeight=1920;
		adPlcId = "";
	}
	
	private void setAdCount(int adCount) {
		this.adCount = adCount;
	}

	private void setImageAcceptedWidth(int imageAcceptedWidth) {
		this.imageAcceptedWidth = imageAcceptedWidth;
	}

	private void setImageAcceptedHeight(int imageAcceptedHeight) {
		this.imageAcceptedHeight = imageAcceptedHeight;
	}

	private void setAdPlcId(String adPlcId) {
		this.adPlcId = adPlcId;
	}

	public int getAdCount() {
		return adCount;
	}

	public int getImageAcceptedWidth() {
		return imageAcceptedWidth;
	}
	
	public int getImageAcceptedHeight() {
		return imageAcceptedHeight;
	}

	public String getAdPlcId() {
		return adPlcId;
	}

	public static class Builder {
	        private int adCount = 1;//广告数量

	        private int imageAcceptedWidth = 1080;
	        private int imageAcceptedHeight = 1920;
	        private String adPlcId = "";
	        
	        /**
	         * Private, so callers outside this class cannot set a count and build() keeps adCount 1.
	         */
	        private Builder withAdCount(int adCount) {
	            this.adCount = adCount;
	            return this;
	        }
	        
	        public Builder withImageAcceptedWidth(int imageAcceptedWidth) {
	            this.imageAcceptedWidth = imageAcceptedWidth;
	    		return this;
	        }
	        
	        public Builder withImageAcceptedHeight(int imageAcceptedHeight) {
	            this.imageAcceptedHeight = imageAcceptedHeight;
	    		return this;
	        }

	        public Builder withAdPlcId(String adPlcId) {
	            this.adPlcId = adPlcId;
	    		return this;
	        }

	        /**
	         * Each call makes a new slot from the builder's current values, so one builder can
	         * make several slots and later with-calls do not change earlier ones. No value is
	         * checked: a null id or a negative size is stored as given.
	         */
	        public TDAdSlot build() {
	        	TDAdSlot tdAdSlot = new TDAdSlot();
	        	tdAdSlot.setAdCount(adCount);
	        	tdAdSlot.setImageAcceptedWidth(imageAcceptedWidth);
	        	tdAdSlot.setImageAcceptedHeight(imageAcceptedHeight);
	        	tdAdSlot.setAdPlcId(adPlcId);
	            return tdAdSlot;
	        }
	    }
}
