package com.renvitor.somethingisntright.client;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

// This class will not load on dedicated servers. Accessing client side code from here is safe.
@Mod(value = "examplemakers_paranoia", dist = Dist.CLIENT)
public class SomethingisntrightClient {
    /**
     * NeoForge calls this on the client only, passing in this mod's event bus.
     */
    public SomethingisntrightClient(IEventBus modEventBus) {

    }
}
