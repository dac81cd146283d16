/*
 * Holds the display data for one menu entry: its index, icon drawable id, label and enabled flag.
 * All values are set only in the constructor and exposed through getters, with no setters.
 */
package app.free.fun.lucky.game.sdk.menu;

public class ItemInfo {
    private String label;
    /**
     * 当前索引
     */
    private int index;
    /**
     * 图标的 drawable 资源 id
     */
    private int iconResId;
    private boolean enabled;

    public ItemInfo(int index, int iconResId, String label, boolean enabled) {
        this.index = index;
        this.iconResId = iconResId;
        this.label = label;
        this.enabled = enabled;
    }

    public String getLabel() {
        return this.label;
    }

    public int getIconResId() {
        return this.iconResId;
    }

    public int getIndex() {
        return this.index;
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
