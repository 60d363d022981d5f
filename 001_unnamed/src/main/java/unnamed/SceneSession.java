package unnamed;

/** The scene manager as the command handlers see it. */
public interface SceneSession {
}
