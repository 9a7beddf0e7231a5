// Stand-in for the Play Games sample's SaveGame: the activity only creates one.
package com.google.example.games.basegameutils;

/**
 * Empty, unlike the sample's SaveGame, which holds per-level stars.
 */
public class SaveGame {
}
