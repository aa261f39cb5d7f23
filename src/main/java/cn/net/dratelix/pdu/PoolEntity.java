package cn.net.dratelix.pdu;

/**
 * 数据池的一行：池名（主键）与其加密后的内容。
 */
public class PoolEntity {

    private String key;
    private String value;

    public PoolEntity() {
    }

    /**
     * key is the pool name and the table's primary key, so it must not be null when saved.
     */
    public PoolEntity(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
