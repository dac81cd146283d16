package app.free.fun.lucky.game.sdk.menu;

/**
 * Immutable value holder; there are no setters, so all fields are fixed at construction.
 */
public class ItemInfo {
    private String label;
    /**
     * 当前索引
     */
    private int index;
    /**
     * 当前计数
     */
    private int count;
    private boolean enabled;

    public ItemInfo(int index, int count, String label, boolean enabled) {
        this.index = index;
        this.count = count;
        this.label = label;
        this.enabled = enabled;
    }

    public String getLabel() {
        return this.label;
    }

    public int getCount() {
        return this.count;
    }

    public int getIndex() {
        return this.index;
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
