// The stand-in host: does what NeoForge and the game do to load the mod, post its events and give it a world.
package host;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.client.resources.model.SimpleBakedModel;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.DataGenerator;
import net.minecraft.locale.Language;
import net.minecraft.resources.RegistryDataLoader;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.ServerAdvancementManager;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.registries.DataPackRegistryEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

// Boots the mod once per JVM, as the client with its integrated server: see get().
public final class GameHost {
    private static GameHost instance;
    public final IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
    public final IEventBus gameBus = NeoForge.EVENT_BUS;
    public final ModContainer container = new ModContainer();
    public final List<String> dataErrors;
    public final MinecraftServer server;
    /**
     * The tab starts with only a saddle, where the game's tools and utilities tab holds many
     * vanilla items; the mod's event then adds to this list.
     */
    public final List<ItemStack> toolsTab = new ArrayList<>(List.of(new ItemStack(Items.SADDLE)));
    public final Map<ModelResourceLocation, BakedModel> models = new LinkedHashMap<>();
    public final Map<EntityType<?>, EntityRendererProvider<?>> renderers;

    private GameHost() throws Exception {
        BuiltInRegistries.bootStrap();
        // As FML does: the classpath folder with a mods.toml is the mod; its classes are scanned for annotations.
        Path modRoot = Paths.get(Thread.currentThread().getContextClassLoader()
                .getResource("META-INF/neoforge.mods.toml").toURI()).getParent().getParent();
        Matcher modId = Pattern.compile("modId=\"(\\w+)\"").matcher(Files.readString(modRoot.resolve("META-INF/neoforge.mods.toml")));
        modId.find();
        List<Class<?>> classes = scan(modRoot);
        for (Class<?> type : classes) {
            if (type.isAnnotationPresent(Mod.class) && type.getAnnotation(Mod.class).value().equals(modId.group(1))) {
                type.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
            }
        }
        for (Class<?> type : classes) {
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && subscriber.modid().equals(modId.group(1)) && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                subscribe(type, subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : gameBus);
            }
        }
        // RegisterEvent is posted for only these five registries, in this order, where NeoForge
        // posts one for every registry.
        for (var registry : List.of(BuiltInRegistries.SOUND_EVENT, BuiltInRegistries.DATA_COMPONENT_TYPE,
                BuiltInRegistries.PARTICLE_TYPE, BuiltInRegistries.ENTITY_TYPE, BuiltInRegistries.ITEM)) {
            modBus.post(new RegisterEvent(registry));
        }
        modBus.post(new DataPackRegistryEvent.NewRegistry());
        ResourceManager data = new ResourceManager("data");
        dataErrors = RegistryDataLoader.load(data);
        server = new MinecraftServer(new ServerAdvancementManager(data));

        Minecraft minecraft = Minecraft.getInstance();
        ResourceManager assets = minecraft.getResourceManager();
        for (Resource lang : assets.listResources("lang", id -> id.getPath().endsWith("/en_us.json")).values()) {
            try (Reader reader = lang.openAsReader()) {
                Map<String, String> entries = new LinkedHashMap<>();
                JsonParser.parseReader(reader).getAsJsonObject().entrySet().forEach(e -> entries.put(e.getKey(), e.getValue().getAsString()));
                Language.getInstance().putAll(entries);
            }
        }
        modBus.post(new RegisterClientReloadListenersEvent()).getListeners().forEach(listener -> listener.reload(assets));
        modBus.post(new RegisterParticleProvidersEvent(minecraft.particleEngine));
        renderers = modBus.post(new EntityRenderersEvent.RegisterRenderers()).getRenderers();
        modBus.post(new RegisterClientExtensionsEvent());
        List<ModelResourceLocation> wanted = new ArrayList<>();
        for (ResourceLocation item : BuiltInRegistries.ITEM.listElements().map(h -> h.key().location()).toList()) {
            wanted.add(ModelResourceLocation.inventory(item));
        }
        wanted.addAll(modBus.post(new ModelEvent.RegisterAdditional()).getModels());
        for (ModelResourceLocation location : wanted) {
            // An item's inventory model is models/item/<id>.json; a standalone one names its own path.
            String path = location.variant().equals("inventory") ? "item/" + location.id().getPath() : location.id().getPath();
            if (assets.getResource(location.id().withPath("models/" + path + ".json")).isPresent()) {
                models.put(location, new SimpleBakedModel(location));
            }
        }
        modBus.post(new ModelEvent.ModifyBakingResult(models));
        minecraft.level = new ClientLevel();
        modBus.post(new BuildCreativeModeTabContentsEvent(CreativeModeTabs.TOOLS_AND_UTILITIES,
                new CreativeModeTab.ItemDisplayParameters(minecraft.level.registryAccess()), toolsTab));
    }

    public static synchronized GameHost get() {
        if (instance == null) {
            try {
                instance = new GameHost();
            } catch (Exception e) {
                throw new IllegalStateException("The mod failed to load", e);
            }
        }
        return instance;
    }

    // A new world with its own clock, and a player in it holding the given stack.
    public ServerPlayer spawnPlayer(ItemStack held) {
        ServerPlayer player = new ServerPlayer(server, new ServerLevel());
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        player.level().addFreshEntity(player);
        return player;
    }

    // One server tick of the level, then the tick event on the game bus.
    public void tick(ServerLevel level) {
        level.tick();
        // Only the Post event is sent, with no arguments and once per level ticked, where NeoForge
        // posts Pre and Post around a whole server tick over all its levels.
        gameBus.post(new ServerTickEvent.Post());
    }

    // The data run: GatherDataEvent with server data on, then the providers added to it.
    public void runData(Path output) throws IOException {
        DataGenerator generator = new DataGenerator(output);
        modBus.post(new GatherDataEvent(generator, CompletableFuture.completedFuture(Minecraft.getInstance().level.registryAccess()), true));
        generator.run();
    }

    private static List<Class<?>> scan(Path root) throws IOException {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace('\\', '/').replace('/', '.');
                try {
                    // Each class is loaded without being initialised so that its annotations can
                    // be read, where FML reads annotations from the class files' bytes without
                    // loading them; classes that fail to load are left out.
                    classes.add(Class.forName(name.substring(0, name.length() - 6), false, GameHost.class.getClassLoader()));
                } catch (ClassNotFoundException | LinkageError e) {
                    // Not a class the mod can load here.
                }
            }
        }
        return classes;
    }

    // Each @SubscribeEvent method goes to the bus the annotation names (the game bus unless MOD), which refuses events it does not carry.
    private static void subscribe(Class<?> type, IEventBus bus) {
        for (Method method : type.getDeclaredMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())) {
                method.setAccessible(true);
                Class<? extends Event> event = method.getParameterTypes()[0].asSubclass(Event.class);
                listen(bus, event, method);
            }
        }
    }

    private static <T extends Event> void listen(IEventBus bus, Class<T> event, Method method) {
        bus.addListener(event, e -> {
            try {
                method.invoke(null, e);
            } catch (InvocationTargetException ex) {
                throw ex.getCause() instanceof RuntimeException r ? r : new IllegalStateException(ex.getCause());
            } catch (IllegalAccessException ex) {
                throw new IllegalStateException(ex);
            }
        });
    }
}
