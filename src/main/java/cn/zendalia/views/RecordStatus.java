package cn.zendalia.views;

/**
 * Plain holder for a recording's status and progress counters.
 */
public final class RecordStatus {
    public int status;
    public int progress;
    public int count;
    public int total;
    public int level;
    public boolean finished;
}
