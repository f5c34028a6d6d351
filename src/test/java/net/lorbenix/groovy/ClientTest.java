/*
 * Exercises the client side against the shared host: per-instrument animation files and the arm
 * poses they drive, the fallback pose for an instrument without a file, the wave and ring
 * particles, the projectile renderer, the guitar's model swap and variant overrides, tooltip
 * lines, and the parrot dance that chord sounds start. Poses come from IClientItemExtensions for
 * the held stack, as the game gets them, and time moves through player, particle and level ticks.
 */
package net.lorbenix.groovy;

import static net.lorbenix.groovy.Worlds.HOST;
import static net.lorbenix.groovy.Worlds.player;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import net.lorbenix.groovy.InstrumentPoseAnimation.Keyframe;
import net.lorbenix.groovy.entity.ResonanceProjectile;
import net.lorbenix.groovy.entity.ResonanceWaveParticleOptions;
import net.lorbenix.groovy.instrument.GroovyComponents;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.client.resources.model.SimpleBakedModel;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.animal.Parrot;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.sound.PlaySoundEvent;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import org.junit.jupiter.api.Test;

class ClientTest {
    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("groovy", path);
    }

    /**
     * The red instrument has no animation file, so every pose taken with this stack comes from the
     * fallback.
     */
    private static ItemStack red() {
        ItemStack red = new ItemStack(Groovy.GUITAR.get());
        red.set(GroovyComponents.INSTRUMENT.get(), Worlds.instrument("red"));
        return red;
    }

    /** The pose the game gives the model of a player holding the stack in that hand and arm. */
    private static HumanoidModel<ServerPlayer> pose(ServerPlayer player, InteractionHand hand, HumanoidArm arm) {
        // A fresh model per call keeps rotations from an earlier pose from carrying over.
        ItemStack stack = player.getItemInHand(hand);
        HumanoidModel<ServerPlayer> model = new HumanoidModel<>();
        IClientItemExtensions.of(stack).getArmPose(player, hand, stack).applyTransform(model, player, arm);
        return model;
    }

    private static void assertDegrees(ModelPart arm, double x, double y, double z) {
        // Degrees are converted first, so the 1e-4 tolerance applies in radians.
        assertRadians(arm, Math.toRadians(x), Math.toRadians(y), Math.toRadians(z));
    }

    private static void assertRadians(ModelPart arm, double x, double y, double z) {
        assertEquals(x, arm.xRot, 1e-4);
        assertEquals(y, arm.yRot, 1e-4);
        assertEquals(z, arm.zRot, 1e-4);
    }

    @Test
    void animationFilesAreReadPerInstrumentWithTheirParsingRules() {
        InstrumentAnimationSet guitar = InstrumentAnimations.forInstrument(id("guitar")).orElseThrow();
        assertEquals(List.of(new Keyframe(0, 0, 0, 0), new Keyframe(1, 10, 20, 30)), guitar.hold().holdingArm());
        assertEquals(List.of(new Keyframe(0, 45, 45, 45)), guitar.hold().otherArm());
        assertEquals(List.of(new Keyframe(0, 90, 90, 90)), guitar.strumHigh().holdingArm());
        assertEquals(List.of(0.0F, false), List.of(guitar.strumHigh().length(), guitar.strumHigh().loop()));
        assertEquals(0.5F, guitar.strumLow().length());
        // A file with none of the three clips still yields a set, each clip null, while an
        // instrument with no file yields an empty Optional.
        assertEquals(new InstrumentAnimationSet(null, null, null), InstrumentAnimations.forInstrument(id("empty")).orElseThrow());
        assertTrue(InstrumentAnimations.forInstrument(id("red")).isEmpty());
    }

    @Test
    void designedClipsDriveBothArms() {
        ServerPlayer player = player();
        // The expected values use f = 6 / 11: a player looking straight ahead falls in band 6 of
        // the guitar's twelve chords, and 11 is the last index.
        double f = 6 / 11.0;
        HumanoidModel<ServerPlayer> held = pose(player, InteractionHand.MAIN_HAND, HumanoidArm.RIGHT);
        // The hold pose is the two-keyframe clip sampled at f: 10, 20 and 30 degrees times 6 / 11
        // give 5.455, 10.909 and 16.364.
        assertDegrees(held.rightArm, 5.455, 10.909, 16.364);
        assertDegrees(held.leftArm, 45, 45, 45);

        // Five ticks into the use the expected holding arm blends the high clip's 90, 90, 90
        // toward -45, 0, 0 by f, so x is 90 - 135 * 6 / 11, about 16.4.
        player.startUsingItem(InteractionHand.MAIN_HAND);
        for (int i = 0; i < 5; i++) {
            player.tick();
        }
        HumanoidModel<ServerPlayer> strum = pose(player, InteractionHand.MAIN_HAND, HumanoidArm.RIGHT);
        assertDegrees(strum.rightArm, 90 + f * (-45 - 90), 90 - f * 90, 90 - f * 90);
        // In radians these are about -1.0, -0.55 and 0.05; the last two match the fallback's
        // other-arm y and z in the next test.
        assertDegrees(strum.leftArm, -57.3, -31.51, 2.86);
        // Ten ticks in the use of 106 ticks is still running, yet the hold pose is expected again,
        // so the non-looping strum must end within those ticks.
        for (int i = 0; i < 5; i++) {
            player.tick();
        }
        assertDegrees(pose(player, InteractionHand.MAIN_HAND, HumanoidArm.RIGHT).rightArm, 5.455, 10.909, 16.364);
    }

    @Test
    void withoutAFileTheFallbackPlucksAndMirrorsForTheLeftArm() {
        ServerPlayer player = player();
        player.setItemInHand(InteractionHand.MAIN_HAND, red());
        HumanoidModel<ServerPlayer> right = pose(player, InteractionHand.MAIN_HAND, HumanoidArm.RIGHT);
        assertRadians(right.rightArm, -0.35, 0.2, 0.12);
        assertRadians(right.leftArm, -1.45, -0.55, 0.05);

        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        player.setItemInHand(InteractionHand.OFF_HAND, red());
        // Held in the off hand on the left arm the fallback is mirrored: x stays and y and z
        // change sign for both arms.
        HumanoidModel<ServerPlayer> left = pose(player, InteractionHand.OFF_HAND, HumanoidArm.LEFT);
        assertRadians(left.leftArm, -0.35, -0.2, -0.12);
        assertRadians(left.rightArm, -1.45, 0.55, -0.05);

        player.startUsingItem(InteractionHand.OFF_HAND);
        HumanoidModel<ServerPlayer> pluck = pose(player, InteractionHand.OFF_HAND, HumanoidArm.LEFT);
        assertRadians(pluck.leftArm, -0.85, -0.2, 0.06);
        assertRadians(pluck.rightArm, -1.8, 0.55, 0.07);
        // After thirty ticks of use the holding arm's x is expected back near its rest value,
        // within 0.03 rather than exactly.
        for (int i = 0; i < 30; i++) {
            player.tick();
        }
        assertEquals(-0.35, pose(player, InteractionHand.OFF_HAND, HumanoidArm.LEFT).leftArm.xRot, 0.03);
    }

    @Test
    void waveTravelsItsLifeAndRingsStayGrowAndFade() {
        ParticleEngine engine = Minecraft.getInstance().particleEngine;
        // The options carry a life of 3 ticks and the speeds 2.2, 0, -1 become the motion; with no
        // gravity and friction 1 each tick adds exactly that, so after i ticks x is 1 + 2.2 i and
        // z is 3 - i.
        TextureSheetParticle wave = (TextureSheetParticle) engine.createParticle(new ResonanceWaveParticleOptions(3), 1, 2, 3, 2.2, 0, -1);
        for (int i = 1; i <= 3; i++) {
            wave.tick();
            assertEquals(1 + 2.2 * i, wave.getPos().x, 1e-9);
            assertEquals(3.0 - i, wave.getPos().z, 1e-9);
        }
        // Particle.tick compares the age with the lifetime before moving, so the fourth tick finds
        // age 3 equal to 3 and removes the wave.
        wave.tick();
        assertFalse(wave.isAlive());

        // The provider rounds x to the ring number, so x 0 and 1 give start sizes 0.75 and 1.5.
        TextureSheetParticle first = (TextureSheetParticle) engine.createParticle(Groovy.HARMONY_RING_PARTICLE.get(), 1, 2, 3, 0, 0, 0);
        TextureSheetParticle second = (TextureSheetParticle) engine.createParticle(Groovy.HARMONY_RING_PARTICLE.get(), 1, 2, 3, 1, 0, 0);
        assertTrue(second.getQuadSize(0) > first.getQuadSize(0));
        float size = first.getQuadSize(0);
        // Fifteen of the 30 ticks give progress 0.5: size 0.75 * (1 + 2 * 0.5) = 1.5 and alpha
        // 0.5, while the ring, made without motion, stays at 1, 2, 3.
        for (int i = 0; i < first.getLifetime() / 2; i++) {
            first.tick();
        }
        assertEquals(new Vec3(1, 2, 3), first.getPos());
        assertTrue(first.getQuadSize(0) > size);
        assertTrue(first.getAlpha() < 1.0F);
    }

    @Test
    void projectileHasARendererThatDrawsNothing() {
        @SuppressWarnings("unchecked")
        var provider = (EntityRendererProvider<ResonanceProjectile>) HOST.renderers.get(Groovy.RESONANCE_PROJECTILE.get());
        // Render is handed null for the pose stack and buffers, so it passes only if the renderer
        // draws nothing with them.
        var renderer = provider.create(new EntityRendererProvider.Context());
        renderer.render(new ResonanceProjectile(Groovy.RESONANCE_PROJECTILE.get(), Minecraft.getInstance().level), 0, 0, null, null, 0);
        assertEquals(ResourceLocation.withDefaultNamespace("textures/misc/missing.png"), renderer.getTextureLocation(null));
    }

    @Test
    void guitarModelSwapsByContextAndServesVariants() {
        // Expected models are built fresh and compared with assertEquals, so each is matched by
        // the location it is made from.
        BakedModel model = HOST.models.get(ModelResourceLocation.inventory(id("instrument")));
        SimpleBakedModel held = new SimpleBakedModel(ModelResourceLocation.inventory(id("instrument")));
        SimpleBakedModel inventory = new SimpleBakedModel(ModelResourceLocation.standalone(id("item/instrument_inventory")));
        for (ItemDisplayContext context : ItemDisplayContext.values()) {
            // Only GUI, GROUND and FIXED get the flat inventory model; every other context, hands
            // included, gets the held one.
            boolean flat = context == ItemDisplayContext.GUI || context == ItemDisplayContext.GROUND || context == ItemDisplayContext.FIXED;
            assertEquals(flat ? inventory : held, model.applyTransform(context, null, false));
        }
        // A stack pointing at red resolves to red's own pair of models, while a stack with no
        // INSTRUMENT component or with the guitar instrument resolves to the base model itself.
        BakedModel red = model.getOverrides().resolve(model, red(), null, null, 0);
        assertEquals(new SimpleBakedModel(ModelResourceLocation.standalone(id("item/red_inventory"))), red.applyTransform(ItemDisplayContext.GUI, null, false));
        assertEquals(new SimpleBakedModel(ModelResourceLocation.standalone(id("item/red"))), red.applyTransform(ItemDisplayContext.FIRST_PERSON_RIGHT_HAND, null, false));
        ItemStack guitar = new ItemStack(Groovy.GUITAR.get());
        assertSame(model, model.getOverrides().resolve(model, guitar, null, null, 0));
        guitar.set(GroovyComponents.INSTRUMENT.get(), Worlds.instrument("guitar"));
        assertSame(model, model.getOverrides().resolve(model, guitar, null, null, 0));
    }

    private static List<Component> tooltip(ItemStack stack) {
        // The event starts from an empty list, so the lines asserted are only those the listeners
        // add, with no item name.
        List<Component> lines = new ArrayList<>();
        HOST.gameBus.post(new ItemTooltipEvent(stack, lines));
        return lines;
    }

    @Test
    void tooltipAddsTheUseLinesAndABlueLinePerGroovyEnchantment() {
        // The main-hand guitar carries resonance 2 and rhythm 1 as passed to player, and harmony 1
        // is added on top.
        ItemStack guitar = player("groovy:resonance", 2, "groovy:rhythm", 1).getItemInHand(InteractionHand.MAIN_HAND);
        guitar.enchant(Holder.direct(Worlds.holder(Registries.ENCHANTMENT, "groovy:harmony").value()), 1);
        List<Component> lines = tooltip(guitar);
        // The expected lines are an empty spacer, the gray heading, the dark green pitch hint,
        // then blue lines for the wave and the faster strum; harmony adds no line here.
        assertEquals(List.of("", "When in Main Hand:", " Look up or down to pick the chord", "Fires a wave that hurts and pushes",
                "Strums again sooner"), lines.stream().map(Component::getString).toList());
        assertEquals(List.of(ChatFormatting.GRAY, ChatFormatting.DARK_GREEN, ChatFormatting.BLUE, ChatFormatting.BLUE),
                lines.subList(1, 5).stream().map(line -> line.getStyle().getColor()).toList());
        // The legacy guitar's third line uses the guitar's own translation key, and a saddle gets
        // no lines.
        assertEquals("item.groovy.guitar.tooltip.use", tooltip(new ItemStack(Groovy.LEGACY_GUITAR.get())).get(2).translationKey());
        assertEquals(List.of(), tooltip(new ItemStack(Items.SADDLE)));
    }

    @Test
    void chordSoundsMakeParrotsWithinThreeBlocksDanceForTwentyTicks() {
        // near is 3 blocks from the sound along z and far is 5, so a distance of exactly 3 counts
        // and 5 does not.
        ClientLevel level = Minecraft.getInstance().level;
        Parrot near = new Parrot(EntityType.PARROT, level);
        near.setPos(500.5, 64, 503.5);
        Parrot far = new Parrot(EntityType.PARROT, level);
        far.setPos(500.5, 64, 505.5);
        level.addFreshEntity(near);
        level.addFreshEntity(far);
        // A vanilla harp note starts no dance; the groovy chord sound does.
        HOST.gameBus.post(new PlaySoundEvent(new SoundInstance(ResourceLocation.withDefaultNamespace("block.note_block.harp"), 500.5, 64, 500.5)));
        assertFalse(near.isPartyParrot());
        HOST.gameBus.post(new PlaySoundEvent(new SoundInstance(id("minor7_chord"), 500.5, 64, 500.5)));
        assertEquals(List.of(true, false), List.of(near.isPartyParrot(), far.isPartyParrot()));
        // The forced dance lasts twenty level ticks and lapses on the next; ParrotDanceMixin sets
        // partyParrot again only while ParrotDance.isForced holds.
        for (int i = 0; i < 20; i++) {
            level.tick();
            assertTrue(ParrotDance.isForced(near));
        }
        level.tick();
        assertFalse(ParrotDance.isForced(near));
        assertFalse(ParrotDance.isForced(far));
    }
}
