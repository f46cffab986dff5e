/*
 * Numeric codes for ad platforms and ad types, each enum carrying its code in a final field.
 */
package com.example.taodousdk;

public interface Constants {
	
	//平台id
	enum PlatType{        
		/**
		 * Declaration order differs from the codes: GDTPLATID.ordinal() is 1 but getType() is 2,
		 * so use getType(), not ordinal().
		 */
		TDPLATID(0),
		GDTPLATID(2),
		CSJPLATID(1);

	    private final int type;

	    PlatType(int type) {
	        this.type = type;
	    }

	    public int getType() {
	        return this.type;
	    }
	}
	
	//广告类型
	enum PublicAdType{    
		OPENSCREENTYPE(1),//开屏	
		DRAWNATURALTYPE(4),//信息流
		HIGHFEEDNATURALTYPE(5),//高价信息流
		TABLESCREENTYPE(7),//插屏
		LOWFEEDNATURALTYPE(8);//低价信息流

	    private final int type;

		PublicAdType(int type) {
	        this.type = type;
	    }

	    public int getType() {
	        return this.type;
	    }
	}
}
