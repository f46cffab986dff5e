// Stand-in for the CSJ (Pangle) ad SDK dislike reason.
package com.bytedance.sdk.openadsdk;

import java.util.ArrayList;
import java.util.List;

public class FilterWord {
    private String id;
    private String name;
    private final List<FilterWord> options = new ArrayList<>();

    public FilterWord() {}

    public FilterWord(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() { return id; }
    public String getName() { return name; }
    public List<FilterWord> getOptions() { return options; }
    public void addOption(FilterWord word) { options.add(word); }
    public boolean hasSecondOptions() { return !options.isEmpty(); }
}
