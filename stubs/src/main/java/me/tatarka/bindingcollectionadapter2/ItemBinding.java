// Stand-in for binding-collection-adapter's ItemBinding: the variable id and layout of a row.
package me.tatarka.bindingcollectionadapter2;

public final class ItemBinding<T> {
    private final OnItemBind<T> onItemBind;
    private int variableId;
    private int layoutRes;

    private ItemBinding(OnItemBind<T> onItemBind) { this.onItemBind = onItemBind; }

    public static <T> ItemBinding<T> of(OnItemBind<T> onItemBind) { return new ItemBinding<>(onItemBind); }

    public ItemBinding<T> set(int variableId, int layoutRes) {
        this.variableId = variableId;
        this.layoutRes = layoutRes;
        return this;
    }

    /** Lets the OnItemBind pick the layout for the item at position. */
    public void onItemBind(int position, T item) {
        // Unlike the library, unset layouts do not throw.
        if (onItemBind != null) onItemBind.onItemBind(this, position, item);
    }

    public int variableId() { return variableId; }

    public int layoutRes() { return layoutRes; }
}
