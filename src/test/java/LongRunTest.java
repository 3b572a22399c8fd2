/*
 * Tests the counting window by clicking its buttons on the Swing event thread, then reading its
 * counter label and the text it prints to standard output. open gives each test a fresh window and
 * output buffer, and close restores System.out and disposes the window.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// Drives the real LongRun window, as main builds it, by clicking its buttons.
public class LongRunTest {

    LongRun frame;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    PrintStream stdout = System.out;

    @Before
    public void open() throws Exception {
        // Standard output is redirected before the window is built, so anything printed from then
        // on lands in out.
        System.setOut(new PrintStream(out, true));
        SwingUtilities.invokeAndWait(() -> frame = new LongRun());
    }

    @After
    public void close() throws Exception {
        System.setOut(stdout);
        SwingUtilities.invokeAndWait(() -> frame.dispose());
    }

    private void click(String text) throws Exception {
        // invokeAndWait blocks until doClick returns, so work a handler does synchronously is
        // finished when click returns.
        SwingUtilities.invokeAndWait(() -> {
            for (Component c : frame.getContentPane().getComponents())
                if (c instanceof JButton && ((JButton) c).getText().equals(text))
                    ((JButton) c).doClick();
        });
    }

    private String label() throws Exception {
        String[] text = new String[1];
        SwingUtilities.invokeAndWait(() -> text[0] = frame.counter.getText());
        return text[0];
    }

    // Waits, 20 s at most, for the label to read 1000 and for one "N ms" line.
    private void awaitRun() throws Exception {
        for (int i = 0; i < 400 && !(label().equals("1000") && out.toString().contains("ms")); i++)
            Thread.sleep(50);
        assertEquals("1000", label());
        assertTrue(out.toString(), out.toString().matches("\\d+ ms\\R"));
    }

    @Test
    public void eventHandlerCountsTo1000BeforeTheClickReturns() throws Exception {
        click("Event Handler");
        // The label is checked right after the click, before any waiting.
        assertEquals("1000", label());
        awaitRun();
    }

    @Test
    public void threadCountsTo1000() throws Exception {
        click("Thread");
        awaitRun();
    }

    @Test
    public void resetSetsZeroAndTheNextRunStartsFromIt() throws Exception {
        click("Event Handler");
        click("Reset");
        assertEquals("0", label());
        click("Event Handler");
        assertEquals("1000", label());
    }

    @Test
    public void timerCountsTo1000AndStops() throws Exception {
        click("Timer");
        awaitRun();
        // The extra 200 ms lets a timer that kept firing push the label past 1000.
        Thread.sleep(200);
        assertEquals("1000", label());
    }

    @Test
    public void invokeLaterChangesTheLabelOnlyOnTheEventThread() throws Exception {
        List<Boolean> onEventThread = new ArrayList<>();
        // The listener runs on each text change, so 1000 entries means one change per count.
        frame.counter.addPropertyChangeListener("text",
                e -> onEventThread.add(SwingUtilities.isEventDispatchThread()));
        click("InvokeLater");
        awaitRun();
        assertEquals(1000, onEventThread.size());
        assertTrue(onEventThread.stream().allMatch(b -> b));
    }
}
