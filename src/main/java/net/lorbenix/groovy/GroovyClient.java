/*
 * Client setup driven by mod-bus events. Most handlers register one thing each, but model setup
 * runs in two steps that share discoveredVariants: RegisterAdditional scans item model files for
 * held/inventory pairs, registers both as standalone models and stores their ids, and
 * ModifyBakingResult later turns those baked pairs into context-swapping models. The baked guitar
 * is replaced by a wrapper whose item override picks a variant by the stack's instrument registry
 * id, falling back to the base guitar. The tooltip method is not subscribed on this bus; the mod
 * constructor attaches it to the game bus.
 */
package net.lorbenix.groovy;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.lorbenix.groovy.client.particle.HarmonyRingParticle;
import net.lorbenix.groovy.client.particle.ResonanceWaveParticle;
import net.lorbenix.groovy.entity.ResonanceProjectile;
import net.lorbenix.milkywaylib.client.particle.MilkyParticleProvider;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.client.model.BakedModelWrapper;

/**
 * Client-only wiring for Groovy: the animation reload listener, particle providers, the
 * projectile renderer, the instrument arm pose and tooltips, and the guitar model override
 * that swaps in the dedicated inventory model for GUI, ground and fixed rendering.
 */
@EventBusSubscriber(modid = Groovy.MODID, value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public final class GroovyClient {

    /**
     * Model ids discovered in the resource manager at {@code RegisterAdditional} time that have
     * both {@code models/item/<id>.json} and {@code models/item/<id>_inventory.json}; the
     * {@code ModifyBakingResult} handler builds the variant models from this list.
     */
    private static List<ResourceLocation> discoveredVariants = List.of();

    private GroovyClient() {
    }

    @SubscribeEvent
    static void registerAnimationLoader(net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent event) {
        // Registered as a reload listener, so the animation data is loaded again on every client
        // resource reload.
        event.registerReloadListener(new InstrumentAnimations());
    }

    @SubscribeEvent
    static void registerParticles(RegisterParticleProvidersEvent event) {
        // Both providers build particles from the sprite set registered for their particle type.
        MilkyParticleProvider.registerSpriteProvider(
                event, Groovy.RESONANCE_WAVE_PARTICLE, ResonanceWaveParticle.Provider::new);
        MilkyParticleProvider.registerSpriteProvider(
                event, Groovy.HARMONY_RING_PARTICLE, HarmonyRingParticle.Provider::new);
    }

    @SubscribeEvent
    static void registerProjectileRenderer(net.neoforged.neoforge.client.event.EntityRenderersEvent.RegisterRenderers event) {
        // The client looks up a renderer for each entity type it renders, so the projectile gets
        // one that draws nothing and has no visible body.
        event.registerEntityRenderer(Groovy.RESONANCE_PROJECTILE.get(),
                context -> new EntityRenderer<ResonanceProjectile>(context) {
                    @Override
                    public void render(ResonanceProjectile entity, float yaw, float partialTicks,
                                       PoseStack poseStack,
                                       MultiBufferSource buffer, int light) {
                        // Intentionally renders nothing.
                    }

                    @Override
                    public ResourceLocation getTextureLocation(ResonanceProjectile entity) {
                        // Never bound since render() draws nothing; points at the vanilla
                        // missing texture.
                        return ResourceLocation.withDefaultNamespace("textures/misc/missing.png");
                    }
                });
    }

    private static final String ITEM_MODELS_DIRECTORY = "models/item";
    private static final String INVENTORY_SUFFIX = "_inventory";
    /**
     * Model id the game uses for the registered item groovy:instrument.
     */
    private static final ModelResourceLocation GUITAR = ModelResourceLocation.inventory(
            ResourceLocation.fromNamespaceAndPath(Groovy.MODID, "instrument")
    );
    /**
     * Standalone model tied to no item; it is baked only because registerModels registers it.
     */
    private static final ModelResourceLocation GUITAR_INVENTORY = ModelResourceLocation.standalone(
            ResourceLocation.fromNamespaceAndPath(Groovy.MODID, "item/instrument_inventory")
    );

    @SubscribeEvent
    static void registerModels(ModelEvent.RegisterAdditional event) {
        // Registered first so the guitar's inventory model is baked even when no variants are
        // found.
        event.register(GUITAR_INVENTORY);

        ResourceManager resources = Minecraft.getInstance().getResourceManager();

        List<ResourceLocation> found = new ArrayList<>();
        // Lists every JSON file under models/item in every namespace; both the held model and its
        // inventory companion are found this way.
        for (ResourceLocation heldFile : resources.listResources(
                ITEM_MODELS_DIRECTORY,
                path -> path.getPath().endsWith(".json")
        ).keySet()) {
            // Strips the directory prefix and extension: groovy:models/item/red_guitar.json gives
            // red_guitar, and a file in a subfolder such as models/item/x/y.json gives x/y.
            String fileName = heldFile.getPath()
                    .substring(ITEM_MODELS_DIRECTORY.length() + 1, heldFile.getPath().length() - ".json".length());
            // Inventory files are only companions, and the base guitar is handled by the fixed
            // GUITAR constants.
            if (fileName.endsWith(INVENTORY_SUFFIX) || fileName.equals("instrument")) {
                continue;
            }

            // withPath keeps the held file's namespace, so the companion is looked up beside it,
            // e.g. models/item/red_guitar_inventory.json.
            ResourceLocation inventoryFile = heldFile.withPath(ITEM_MODELS_DIRECTORY + "/" + fileName + INVENTORY_SUFFIX + ".json");
            if (resources.getResource(inventoryFile).isEmpty()) {
                continue;
            }

            // Both models are registered as standalone since no item references them directly;
            // unregistered models would be absent from the baking result.
            event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath(
                    heldFile.getNamespace(), "item/" + fileName
            )));
            event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath(
                    heldFile.getNamespace(), "item/" + fileName + INVENTORY_SUFFIX
            )));
            // Stored as namespace:fileName without the item/ prefix, e.g. groovy:red_guitar, which
            // is the form compared against the stack's instrument id during override resolution.
            found.add(ResourceLocation.fromNamespaceAndPath(heldFile.getNamespace(), fileName));
        }
        // Replaced on every model registration pass, so ids found during an earlier resource
        // reload do not persist.
        discoveredVariants = List.copyOf(found);
    }

    @SubscribeEvent
    static void selectGuitarModel(ModelEvent.ModifyBakingResult event) {
        // If either guitar model failed to bake, the guitar entry is left as baked and no variants
        // are applied.
        BakedModel held = event.getModels().get(GUITAR);
        BakedModel inventory = event.getModels().get(GUITAR_INVENTORY);
        if (held == null || inventory == null) {
            return;
        }
        BakedModel base = contextSwap(held, inventory);

        // Variant models with their own inventory swap, picked by the stack's
        // `INSTRUMENT` registry id.
        java.util.Map<ResourceLocation, BakedModel> variants = new java.util.HashMap<>();
        for (ResourceLocation instrumentId : discoveredVariants) {
            ModelResourceLocation heldLoc = ModelResourceLocation.standalone(
                    ResourceLocation.fromNamespaceAndPath(instrumentId.getNamespace(),
                            "item/" + instrumentId.getPath()));
            ModelResourceLocation inventoryLoc = ModelResourceLocation.standalone(
                    ResourceLocation.fromNamespaceAndPath(instrumentId.getNamespace(),
                            "item/" + instrumentId.getPath() + INVENTORY_SUFFIX));
            BakedModel variantHeld = event.getModels().get(heldLoc);
            BakedModel variantInventory = event.getModels().get(inventoryLoc);
            // A pair with a missing half is skipped, so that instrument falls back to the base
            // guitar.
            if (variantHeld == null || variantInventory == null) continue;
            variants.put(instrumentId, contextSwap(variantHeld, variantInventory));
        }
        // Immutable copy captured by the override below, which reads it on every resolve.
        java.util.Map<ResourceLocation, BakedModel> bakedVariants = java.util.Map.copyOf(variants);

        // The wrapper delegates everything to the context-swapped base except item overrides.
        event.getModels().put(GUITAR, new BakedModelWrapper<>(base) {
            @Override
            public net.minecraft.client.renderer.block.model.ItemOverrides getOverrides() {
                return new net.minecraft.client.renderer.block.model.ItemOverrides() {
                    @Override
                    public BakedModel resolve(BakedModel model, ItemStack stack, ClientLevel level,
                                              LivingEntity entity, int seed) {
                        // Stacks without the component, such as the bare creative-tab guitar,
                        // resolve to the base model.
                        var instrument = stack.get(net.lorbenix.groovy.instrument.GroovyComponents.INSTRUMENT.get());
                        // Holders without a registry key give no id and also fall back to the
                        // base.
                        ResourceLocation id = instrument == null ? null
                                : instrument.unwrapKey()
                                        .map(net.minecraft.resources.ResourceKey::location)
                                        .orElse(null);
                        BakedModel variant = id == null ? null : bakedVariants.get(id);
                        // The fallback is the model being resolved, i.e. the wrapper around the
                        // context-swapped base.
                        return variant != null ? variant : model;
                    }
                };
            }
        });
    }

    /**
     * applyTransform returns the model that is actually drawn, so returning the inventory model's
     * result swaps geometry as well as transform for GUI, ground and item-frame rendering; hands,
     * head and other contexts keep the held model.
     */
    private static BakedModel contextSwap(BakedModel held, BakedModel inventory) {
        return new BakedModelWrapper<>(held) {
            @Override
            public BakedModel applyTransform(ItemDisplayContext context, PoseStack poseStack,
                                             boolean leftHand) {
                return switch (context) {
                    case GUI, GROUND, FIXED -> inventory.applyTransform(context, poseStack, leftHand);
                    default -> super.applyTransform(context, poseStack, leftHand);
                };
            }
        };
    }

    /**
     * Registers an {@link IClientItemExtensions}
     * on every {@link InstrumentItem} instance in the registry so they use the instrument arm pose.
     */
    @SubscribeEvent
    static void registerArmPose(RegisterClientExtensionsEvent event) {
        // Collected from the item registry when the event fires, so both guitar items and any
        // other InstrumentItem get the pose.
        var instruments = net.minecraft.core.registries.BuiltInRegistries.ITEM.stream()
                .filter(InstrumentItem.class::isInstance)
                .<net.minecraft.world.item.Item>toArray(net.minecraft.world.item.Item[]::new);

        event.registerItem(new IClientItemExtensions() {
            public HumanoidModel.ArmPose getArmPose(LivingEntity entity, InteractionHand hand,
                                                    ItemStack stack) {
                // The same pose for either hand and any entity.
                return InstrumentArmPose.POSE.getValue();
            }
        }, instruments);
    }

    /**
     * Appends the instrument usage lines (a grey main-hand header and a dark green
     * {@code tooltip.use} hint) and a blue line for each Groovy enchantment on the stack. A game-bus
     * event, so the mod constructor registers it on the game bus rather than this mod-bus class.
     */
    static void appendInstrumentTooltip(net.neoforged.neoforge.event.entity.player.ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        // Non-instrument items are left untouched.
        if (!(stack.getItem() instanceof InstrumentItem)) {
            return;
        }
        java.util.List<net.minecraft.network.chat.Component> tooltip = event.getToolTip();
        ResourceLocation id = net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(stack.getItem());
        // Keys derive from the item id: groovy:instrument gives the prefix
        // item.groovy.instrument.tooltip., and the legacy groovy:guitar gives
        // item.groovy.guitar.tooltip., so each item needs its own translation entries.
        String prefix = net.minecraft.Util.makeDescriptionId("item", id) + ".tooltip.";

        // Blank separator line, then the usage header and hint.
        tooltip.add(net.minecraft.network.chat.Component.empty());
        tooltip.add(net.minecraft.network.chat.Component.translatable(prefix + "when_in_main_hand")
                .withStyle(net.minecraft.ChatFormatting.GRAY));
        tooltip.add(net.minecraft.network.chat.Component.translatable(prefix + "use")
                .withStyle(net.minecraft.ChatFormatting.DARK_GREEN));

        // One blue line per Groovy enchantment; other enchantments are skipped.
        var enchantments = stack.getEnchantments();
        // Lines follow the order of the stack's enchantment set.
        for (var enchantment : enchantments.keySet()) {
            String suffix;
            // Matched by registry key; the translation key is fixed, so the enchantment level does
            // not appear in the line.
            if (enchantment.is(net.lorbenix.groovy.enchantment.GroovyEnchantments.RESONANCE)) {
                suffix = "enchantment.groovy.resonance.tooltip";
            } else if (enchantment.is(net.lorbenix.groovy.enchantment.GroovyEnchantments.HARMONY)) {
                suffix = "enchantment.groovy.harmony.tooltip";
            } else if (enchantment.is(net.lorbenix.groovy.enchantment.GroovyEnchantments.RHYTHM)) {
                suffix = "enchantment.groovy.rhythm.tooltip";
            } else {
                continue;
            }
            tooltip.add(net.minecraft.network.chat.Component.translatable(suffix)
                    .withStyle(net.minecraft.ChatFormatting.BLUE));
        }
    }
}
