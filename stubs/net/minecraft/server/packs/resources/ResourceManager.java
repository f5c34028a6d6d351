// Stand-in for Minecraft's ResourceManager: assets/ or data/ of every classpath folder, later ones as packs on top (not its code).
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

public class ResourceManager {
    private final String type;
    private final List<Path> roots = new ArrayList<>();

    public ResourceManager(String type) {
        this.type = type;
        try {
            for (URL url : Collections.list(Thread.currentThread().getContextClassLoader().getResources(type))) {
                // Resources inside jars are skipped, as only directories on the classpath are
                // read.
                if (url.getProtocol().equals("file")) {
                    roots.add(Paths.get(url.toURI()));
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    public Map<ResourceLocation, Resource> listResources(String directory, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Resource> found = new TreeMap<>();
        for (Path root : roots) {
            try (Stream<Path> namespaces = Files.isDirectory(root) ? Files.list(root) : Stream.empty()) {
                for (Path namespace : namespaces.toList()) {
                    Path dir = namespace.resolve(directory);
                    if (!Files.isDirectory(dir)) continue;
                    try (Stream<Path> files = Files.walk(dir)) {
                        files.filter(Files::isRegularFile).forEach(file -> {
                            ResourceLocation id = ResourceLocation.fromNamespaceAndPath(namespace.getFileName().toString(),
                                    namespace.relativize(file).toString().replace('\\', '/'));
                            if (filter.test(id)) found.put(id, new Resource(file));
                        });
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return found;
    }

    // The .json files under the directory, keyed by their id without the directory and the extension.
    public Map<ResourceLocation, Resource> listJson(String directory) {
        Map<ResourceLocation, Resource> found = new TreeMap<>();
        listResources(directory, id -> id.getPath().endsWith(".json")).forEach((file, resource) -> found.put(
                file.withPath(file.getPath().substring(directory.length() + 1, file.getPath().length() - 5)), resource));
        return found;
    }

    public Optional<Resource> getResource(ResourceLocation id) {
        Resource found = null;
        for (Path root : roots) {
            Path file = root.resolve(id.getNamespace()).resolve(id.getPath());
            if (Files.isRegularFile(file)) found = new Resource(file);
        }
        return Optional.ofNullable(found);
    }
}
