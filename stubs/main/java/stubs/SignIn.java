package stubs;

import java.util.UUID;

/**
 * Stand-in for Facebook sign-in, which can't be had here: each login succeeds with a fresh
 * random token.
 */
public final class SignIn {
    public static String login() {
        return UUID.randomUUID().toString();
    }
}
