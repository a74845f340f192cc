// Stand-in for Forge 47 (stubs/): opens a menu. The server menu comes from the provider and becomes the
// player's open menu; the client shares the world here, so the menu type's factory builds the client
// menu from a buffer holding what was written, and the screen bound with MenuScreens is made for it.
package net.minecraftforge.network;

import java.util.function.Consumer;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class NetworkHooks {
    public static void openScreen(ServerPlayer player, MenuProvider provider, BlockPos pos) {
        openScreen(player, provider, buf -> buf.m_130064_(pos));
    }

    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraDataWriter) {
        int id = player.nextContainerCounter();
        AbstractContainerMenu menu = provider.m_7208_(id, player.getInventory(), player);
        if (menu == null) return;
        FriendlyByteBuf buf = new FriendlyByteBuf();
        extraDataWriter.accept(buf);
        menu.remote = menu.getType().create(id, player.getInventory(), buf);
        player.containerMenu = menu;
        player.clientMenu = menu.remote;
        player.screen = MenuScreens.create(menu.remote, player.getInventory(), provider.m_5446_());
        menu.broadcastChanges();
    }
}
