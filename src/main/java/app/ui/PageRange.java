/*
 * Holds an inclusive run of count positions beginning at start. getEnd is start + count - 1 and
 * contains checks both ends, so start 3 with count 4 covers 3 through 6.
 */
package app.ui;

/**
 * 【目的】表示从 start 开始连续 count 项的区间 [start, start+count-1]。
 */
public class PageRange {
    public int start; // 起始位置
    public int count; // 数量

    /**
     * With count 0 the end is start - 1, so contains is false for every value.
     */
    public PageRange() {
        this(0, 0);
    }

    public int getCount() {
        return count;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return getStart() + getCount() - 1;
    }

    public PageRange(int start, int count) {
        this.start = start;
        this.count = count;
    }

    public boolean contains(int checkPage) {
        return checkPage >= getStart() && checkPage <= getEnd();
    }
}
