package com.zalratec.sdk.view.strategy;

import android.graphics.Rect;

/**
 * A grid of rows x columns laid over an ad view's rectangle (what the debug overlay draws).
 */
public class CellMatrix {
    private final Rect bounds;
    private final int rows;
    private final int columns;

    public CellMatrix(Rect bounds, int rows, int columns) {
        this.bounds = bounds;
        this.rows = rows;
        this.columns = columns;
    }

    /**
     * Ready once the view has a size.
     */
    public boolean isRealy() {
        return rows > 0 && columns > 0 && !bounds.isEmpty();
    }

    public Rect getCell(int row, int column) {
        int w = bounds.width() / columns;
        int h = bounds.height() / rows;
        return new Rect(bounds.left + column * w, bounds.top + row * h, bounds.left + (column + 1) * w, bounds.top + (row + 1) * h);
    }

    public int getRows() {
        return rows;
    }

    public int getColumns() {
        return columns;
    }
}
