// Stand-in for MagicIndicator's PositionData: the bounds of one title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

public class PositionData {
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;

    public int horizontalCenter() { return mLeft + (mRight - mLeft) / 2; }
}
