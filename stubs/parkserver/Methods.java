/*
 * Part of the parking server stand-in (see ParkServer): registers the methods of every area.
 */
package parkserver;

final class Methods {

    private Methods() {
    }

    static void registerAll(ParkServer server) {
        AccountMethods.register(server);
    }
}
