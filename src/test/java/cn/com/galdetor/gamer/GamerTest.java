package cn.com.galdetor.gamer;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GamerTest {

    /** A perfect result earns the most stars, three. */
    @Test
    public void perfectResultGivesThreeStars() {
        assertEquals(3, new Gamer().getStarNum(true));
    }
}
