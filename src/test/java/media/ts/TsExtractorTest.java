/*
 * Tests TsExtractor, whose constructors lead to different behaviours. It can parse program
 * association sections into a demuxer's reader map keyed by pid, or create a context component. It
 * can also provide a context client, or deliver a payload to a receiver. section builds the
 * minimal byte array that the demuxer tests consume.
 */
package media.ts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.media.AppModule;
import app.media.ContextProvider;
import inject.ClientConfig;
import inject.ContextClient;
import internal.ByteArrayReader;
import internal.ContextComponent;
import internal.Payload;
import internal.Receiver;
import internal.SectionReader;
import internal.StreamDemuxer;

@RunWith(RobolectricTestRunner.class)
public class TsExtractorTest {

    /** A program association section: table id 0, syntax bit set, 6 header bytes, then the entries. */
    private static ByteArrayReader section(int... programAndPid) {
        // Length is 8 leading bytes, 4 per program entry and 2 zero bytes at the end; each entry
        // is a 16-bit program number, then 0xE0 ORed into the high pid bits, so program 2 with pid
        // 0x1ABC gives 00 02 FA BC.
        byte[] data = new byte[8 + programAndPid.length * 2 + 2];
        data[1] = (byte) 0x80;
        for (int i = 0; i < programAndPid.length; i += 2) {
            int at = 8 + i * 2;
            data[at] = (byte) (programAndPid[i] >> 8);
            data[at + 1] = (byte) programAndPid[i];
            data[at + 2] = (byte) (0xE0 | (programAndPid[i + 1] >> 8));
            data[at + 3] = (byte) programAndPid[i + 1];
        }
        return new ByteArrayReader(data);
    }

    @Test
    public void registersASectionReaderForEachNewProgramPid() {
        StreamDemuxer demuxer = new StreamDemuxer();
        SectionReader existing = new SectionReader(null);
        demuxer.readers.put(0x1000, existing);
        // The reader under pid 0 is gone after consume, as the null lookup and final size of 2
        // show.
        demuxer.readers.put(0, new SectionReader(null));

        // Program 0 (the network pid 0x10) is skipped; 0x1000 is known; 0x1ABC is new.
        new TsExtractor(demuxer).consume(section(0, 0x10, 1, 0x1000, 2, 0x1ABC));

        assertSame(existing, demuxer.readers.get(0x1000));
        // The reader created for a new pid gets a handler holding that pid and the owning demuxer.
        assertEquals(0x1ABC, demuxer.readers.get(0x1ABC).handler.pid);
        assertSame(demuxer, demuxer.readers.get(0x1ABC).handler.demuxer);
        assertNull(demuxer.readers.get(0x10));
        assertNull(demuxer.readers.get(0));
        assertEquals(2, demuxer.readers.size());
    }

    @Test
    public void ignoresASectionOfAnotherTable() {
        StreamDemuxer demuxer = new StreamDemuxer();
        ByteArrayReader data = section(1, 0x100);
        // Table id 2 in byte 0 makes consume ignore the whole section, so no reader is added.
        data.data[0] = 2;
        new TsExtractor(demuxer).consume(data);
        assertEquals(0, demuxer.readers.size());
    }

    @Test
    public void otherKindsBuildTheirComponentClientAndDelivery() {
        Application app = RuntimeEnvironment.getApplication();
        ContextComponent component = (ContextComponent) new TsExtractor(app).create();
        assertSame(app, component.context);

        ClientConfig config = new ClientConfig();
        javax.inject.Provider<ClientConfig> configs = () -> config;
        // The provider wraps an AppModule built on the application, and get returns a client
        // holding that context and the config the javax.inject Provider supplies.
        ContextClient client = (ContextClient) new TsExtractor(new ContextProvider(new AppModule(app)), 0, configs).get();
        assertSame(app, client.context);
        assertSame(config, client.config);

        Payload payload = new Payload();
        List<Payload> received = new ArrayList<>();
        Receiver receiver = received::add;
        // With 3 as the middle argument nothing reaches the receiver; with 0 the same payload
        // object does.
        new TsExtractor(null, 3, payload).accept(receiver);
        assertEquals(0, received.size());
        new TsExtractor(null, 0, payload).accept(receiver);
        assertSame(payload, received.get(0));
    }
}
