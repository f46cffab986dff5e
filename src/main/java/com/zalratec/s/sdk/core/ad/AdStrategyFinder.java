package com.zalratec.s.sdk.core.ad;

import com.zalratec.s.sdk.client.AdRequest;
import com.zalratec.s.sdk.core.BaseService;
import com.zalratec.sdk.view.strategy.CellMatrix;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The cell matrix the click strategy laid over each request's ad view.
 */
public class AdStrategyFinder extends BaseService {
    private final Map<String, CellMatrix> matrices = new ConcurrentHashMap<>();

    public AdStrategyFinder() {
        super(AdStrategyFinder.class);
    }

    public void putCellMatrix(AdRequest request, CellMatrix matrix) {
        // Keyed by request id. A later matrix for the same request replaces the earlier one, and
        // entries are never removed here.
        matrices.put(request.getRequestId(), matrix);
    }

    public CellMatrix findCellMatrix(AdRequest request) {
        // Null for a null request or an unknown request id.
        return request == null ? null : matrices.get(request.getRequestId());
    }
}
