package level;

/**
 * The level map. The game creates one (GameCanvas keeps it) and reads nothing
 * from it.
 */
public final class LevelMap {
}
