package com.obnonia.wealth.common.widget.bubbleview;

/**
 * A view drawn as a speech bubble: a filled rounded box with a small arrow on one side, placed at
 * a given distance along that side.
 */
public interface BubbleStyle {

    /**
     * The side the arrow sits on, which is also where it points: Down puts the arrow under the
     * box, pointing at something below it.
     */
    enum ArrowDirection {
        None, Left, Up, Right, Down
    }

    void setArrowDirection(ArrowDirection direction);

    ArrowDirection getArrowDirection();

    /**
     * Distance in pixels from the box's left (Up / Down) or top (Left / Right) edge to the
     * arrow's tip.
     */
    void setArrowPosition(float position);

    void setFillColor(int color);
}
