// Stand-in for the NewbieGuide library's GuidePage: one page of a guide, shown from a layout.
package com.app.hubert.guide.model;

public class GuidePage {
    private int layoutRes;

    public static GuidePage newInstance() { return new GuidePage(); }

    public GuidePage setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public int getLayoutRes() { return layoutRes; }
}
