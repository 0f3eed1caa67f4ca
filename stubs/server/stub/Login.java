/*
 * The stand-in game server's answers for logging in, the server and character lists, entering the
 * world and the session codes.
 */
package stub;

import java.util.Map;

class Login {
    static void register(Map<Integer, GameServer.Handler> table) {
    }
}
