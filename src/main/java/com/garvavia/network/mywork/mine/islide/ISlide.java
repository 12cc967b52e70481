package com.garvavia.network.mywork.mine.islide;

/**
 * A list row that can be swiped open to show its hidden buttons.
 */
public interface ISlide {
    void close();
}
