package BuildingItem.buildingItem;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;

import exampleserver.ExampleServer;

/**
 * The plug-in in the example server on a folder of its own: each run hands back what its lines
 * printed.
 */
class ServerSession {
    final Path folder;
    final ExampleServer example;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    ServerSession(Path folder) {
        this.folder = folder;
        this.example = new ExampleServer(folder.toFile(), new PrintStream(printed, true, UTF_8));
    }

    /** A started session whose player is op. */
    static ServerSession started(Path folder) throws Exception {
        ServerSession session = new ServerSession(folder);
        session.example.start();
        session.run("op");
        return session;
    }

    String run(String... lines) throws Exception {
        printed.reset();
        for (String line : lines) {
            example.handle(line);
        }
        return printed.toString(UTF_8);
    }

    Path dataFile(String name) {
        return folder.resolve("plugins/BuildingItem").resolve(name);
    }
}
