import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.EmptyBorder;

// This program provides a Swing program that is obstructed
// while a long-running task is under way.  Clicking on
// any of the first four buttons runs the long-running task
// 1000 times, incrementing the top label on each iteration.
//
// Experiment with the various methods you can use to run 
// a long-running task in Swing, to see which features of 
// the GUI you can access while the task is running.

public class LongRun extends JFrame {

    public LongRun() {
        super("LongRun");
        // Six rows: the label, then the five buttons in the order they are added.
        getContentPane().setLayout(new GridLayout(6, 1));
        ((JComponent) getContentPane()).setBorder(
                new EmptyBorder(5, 5, 5, 5));
        add(counter = new JLabel("0", SwingConstants.RIGHT));
        counter.setFont(new Font("sans-serif", Font.PLAIN, 20));
        add(makeButton("Event Handler", new UsingEventHandler()));
        add(makeButton("Thread", new UsingThread()));
        add(makeButton("InvokeLater", new UsingInvokeLater()));
        add(makeButton("Timer", new UsingTimer()));
        add(makeButton("Reset", new ActionListener() {
            public void actionPerformed(ActionEvent x) {
                counter.setText("0");
            }
        }));
        pack();
        setDefaultCloseOperation(EXIT_ON_CLOSE);
    }

    public static void main(String args[]) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                new LongRun().setVisible(true);
            }
        });
    }

    JLabel counter;
    long startTime;

    private JButton makeButton(String label, ActionListener listener) {
        JButton button = new JButton(label);
        button.addActionListener(listener);
        return button;
    }

    private void doSomeWork(int ms) {
        try {
            // An interrupt only cuts this pause short; the loop carries on.
            Thread.sleep(ms);
        } catch (InterruptedException x) {
        }
    }

    private void showWork(int amount) {
        // The label must always hold an integer string; Reset restores "0". For example, "41" plus
        // 1 becomes "42".
        int count = Integer.valueOf(counter.getText()).intValue();
        count += amount;
        counter.setText(String.valueOf(count));
    }

    private void startTiming() {
        startTime = System.currentTimeMillis();
    }

    private void stopTiming() {
        long endTime = System.currentTimeMillis();
        // At least 1 ms of sleep per step, so 1000 steps print about 1000 ms or more.
        System.out.println((endTime - startTime) + " ms");
    }

    private class UsingEventHandler implements ActionListener {
        public void actionPerformed(ActionEvent evt) {
            startTiming();
            // This loop runs on the event dispatch thread, so no repaint or other click is handled
            // until all 1000 steps end and the label jumps straight to its final value.
            for (int k = 0; k < 1000; k++) {
                doSomeWork(1);
                showWork(1);
            }
            stopTiming();
        }
    }

    private class UsingThread implements ActionListener {
        public void actionPerformed(ActionEvent evt) {
            // Run the long task in a Thread.
            startTiming();
            Thread t = new Thread(new Runnable() {
                public void run() { // runs in its own Thread
                    for (int k = 0; k < 1000; k++) {
                        doSomeWork(1);
                        showWork(1);
                    }
                    // Timing ends only when the loop finishes. A second click before then
                    // overwrites the shared startTime, so both runs measure from the later click.
                    stopTiming();
                }
            });
            // actionPerformed returns at once, so the GUI stays responsive while the loop runs on
            // its own thread.
            t.start();
        }
    }

    private class UsingInvokeLater implements ActionListener {
        public void actionPerformed(ActionEvent evt) {
            // Run the long task in a Thread, as before.
            startTiming();
            Thread t = new Thread(new Runnable() {
                public void run() { // runs in its own Thread
                    for (int k = 0; k < 1000; k++) {
                        doSomeWork(1);
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() { // runs on the event dispatch thread
                                showWork(1);
                            }
                        });
                    }
                    stopTiming();
                }
            });
            t.start();
        }
    }

    private class UsingTimer implements ActionListener {
        public void actionPerformed(ActionEvent evt) {
            // Run one step of the long task on each tick of a Timer.
            startTiming();
            new Timer(0, new ActionListener() {
                int k = 0;
                public void actionPerformed(ActionEvent evt) { // runs on the event dispatch thread
                    doSomeWork(1);
                    showWork(1);
                    if (++k == 1000) {
                        ((Timer) evt.getSource()).stop();
                        stopTiming();
                    }
                }
            }).start();
        }
    }

}
