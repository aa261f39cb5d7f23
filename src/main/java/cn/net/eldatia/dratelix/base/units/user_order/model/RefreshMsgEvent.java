package cn.net.eldatia.dratelix.base.units.user_order.model;

/** 下拉刷新后订单列表的应答，经 EventBus 发给每个标签页 */
public class RefreshMsgEvent {
    /**
     * Immutable, so one event can be handed to every tab.
     */
    private final String message;

    public RefreshMsgEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
