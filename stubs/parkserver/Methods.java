/*
 * Part of the parking server stand-in (see ParkServer): registers the methods of every area.
 */
package parkserver;

final class Methods {

    private Methods() {
    }

    static void registerAll(ParkServer server) {
        AccountMethods.register(server);
        ContentMethods.register(server);
        MapMethods.register(server);
        ParkingMethods.register(server);
        WalletMethods.register(server);
        ReservationMethods.register(server);
        MemberMethods.register(server);
        MonthCardMethods.register(server);
        ChargingMethods.register(server);
    }
}
