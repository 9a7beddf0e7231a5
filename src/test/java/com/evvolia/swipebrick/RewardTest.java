/*
 * Checks the reward message: a reward given to the player's uuid through RewardServer reaches the
 * game once as doneIntMessage kind 118, and a second ask, or any ask with the server stopped,
 * gives -1.
 */
package com.evvolia.swipebrick;

import org.junit.After;
import org.junit.Test;

import rewardserver.RewardServer;

public class RewardTest extends GameTest {

    /**
     * Stops the server after every test so a reward given in one cannot reach the next.
     */
    @After
    public void stopServer() {
        RewardServer.stop();
    }

    @Test
    public void waitingRewardReachesTheGameOnce() throws Exception {
        RewardServer.start();
        RewardServer.give("uuid-1", 5);
        start();
        swipebrickking.mStrUUID = "uuid-1";
        send(swipebrickking.MSG_REWORD, 0, 0);
        await("doneIntMessage 118 5 0 0");
        send(swipebrickking.MSG_REWORD, 0, 0);
        await("doneIntMessage 118 -1 0 0");
    }

    @Test
    public void serverDownGivesMinusOne() throws Exception {
        start();
        swipebrickking.mStrUUID = "uuid-1";
        send(swipebrickking.MSG_REWORD, 0, 0);
        await("doneIntMessage 118 -1 0 0");
    }
}
