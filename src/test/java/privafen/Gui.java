package privafen;

import java.awt.Button;
import java.awt.CheckboxMenuItem;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.TextComponent;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import mathserver.MathServer;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Test helper: the stand-in server in this JVM, and the GUI opened as mmtrial opens it, in the
 * working directory target/test-work.
 */
public class Gui
{
  static final File ROOT = new File(System.getProperty("basedir", "../.."));
  static final File WORK = new File(System.getProperty("user.dir"));
  static MathServer s_server;

  public static synchronized void serve() throws Exception
  {
    if (s_server != null) return;
    s_server = new MathServer();
    s_server.setDaemon(true);
    s_server.start();
  }

  /** A new user's working directory: the shipped default.mac and help/, a slow watcher. */
  static void freshWorkDir() throws Exception
  {
    Files.copy(new File(ROOT, "default.mac").toPath(), new File(WORK, "default.mac").toPath(),
               StandardCopyOption.REPLACE_EXISTING);
    new File(WORK, "help").mkdirs();
    Files.copy(new File(ROOT, "help/mmhelp.htm").toPath(), new File(WORK, "help/mmhelp.htm").toPath(),
               StandardCopyOption.REPLACE_EXISTING);
    new File(WORK, "browser").delete();
    write("mathmate.ini", "frequency=5000");
  }

  public static void write(String name, String text) throws Exception
  {
    Files.write(new File(WORK, name).toPath(), (text + "\n").getBytes(StandardCharsets.UTF_8));
  }

  static String read(String name) throws Exception
  {
    return new String(Files.readAllBytes(new File(WORK, name).toPath()), StandardCharsets.UTF_8);
  }

  /** Opens the GUI with a fresh working directory. */
  static MMSFrame start() throws Exception
  {
    freshWorkDir();
    return open();
  }

  static MMSFrame open() throws Exception
  {
    serve();
    return launch();
  }

  /** Opens the GUI through mmtrial.main, with the server property at 127.0.0.1. */
  static MMSFrame launch(String... args) throws Exception
  {
    List<Frame> before = Arrays.asList(Frame.getFrames());
    System.setProperty("server", "127.0.0.1");
    Class.forName("mmtrial").getMethod("main", String[].class).invoke(null, (Object)args);
    for (Frame frame : Frame.getFrames())
      if (frame instanceof MMSFrame && !before.contains(frame)) {
        MMSFrame f = (MMSFrame)frame;
        idle(f);
        return f;
      }
    throw new AssertionError("no main window");
  }

  static void close(MMSFrame f)
  {
    if (f == null) return;
    f.m_watcher.stop();
    ((connection.socket.SocketServerProxy)f.m_server).closeCommunication();
    for (Window w : f.getOwnedWindows()) w.dispose();
    f.m_log.dispose();
    f.m_graph.dispose();
    f.dispose();
  }

  interface Action
  {
    void run() throws Exception;
  }

  /** Runs the action on the event thread, as a user's click or key runs there. */
  static void edt(Action action) throws Exception
  {
    Throwable[] failure = new Throwable[1];
    EventQueue.invokeAndWait(() -> {
      try {
        action.run();
      } catch (Throwable t) {
        failure[0] = t;
      }
    });
    if (failure[0] instanceof Exception) throw (Exception)failure[0];
    if (failure[0] != null) throw (Error)failure[0];
  }

  static void waitFor(String what, BooleanSupplier condition) throws Exception
  {
    long end = System.currentTimeMillis() + 20000;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
      Thread.sleep(20);
    }
  }

  /**
   * Has the watcher compile the fields as they are now, cutting its sleep short as an interrupt
   * does, and waits until it sleeps again. The window's own exchanges that follow then do not
   * meet one of the watcher's, which shares the connection with them.
   */
  static void idle(MMFrame f) throws Exception
  {
    waitFor("the watcher", () -> f.m_watcher != null
            && f.m_watcher.getState() == Thread.State.TIMED_WAITING);
    if (!f.m_macroFlag) f.m_watcher.interrupt();
    waitFor("the watcher", () -> !f.m_watcher.isInterrupted()
            && f.m_watcher.getState() == Thread.State.TIMED_WAITING
            && f.m_inputLine.m_lastString.equals(f.m_inputLine.getText())
            && (f.getMode() == IParameters.CALC
                || (f.m_loLimit.m_lastString.equals(f.m_loLimit.getText())
                    && f.m_upLimit.m_lastString.equals(f.m_upLimit.getText()))));
  }

  /** Types the limits and the expression, and waits until the list shows the given names. */
  static void typeLimits(MMFrame f, String expression, String lower, String upper, String... names)
    throws Exception
  {
    edt(() -> {
      f.m_loLimit.setText(lower);
      f.m_upLimit.setText(upper);
      f.m_inputLine.setText(expression);
    });
    idle(f);
    waitFor("names " + Arrays.toString(names), () -> Arrays.equals(f.m_list.m_names, names));
  }

  static void type(MMFrame f, String expression, String... names) throws Exception
  {
    typeLimits(f, expression, "", "", names);
  }

  /** Types a value into a parameter row and presses Enter there. */
  static void setRow(MMFrame f, int row, String value) throws Exception
  {
    MMfield field = f.m_list.m_row[row].m_valueField;
    edt(() -> {
      field.setText(value);
      fire(field.getActionListeners(), field, value);
    });
  }

  /** Clicks the "=" cell of a row, marking it "v". */
  static void markVariable(MMFrame f, int row) throws Exception
  {
    MMtypeSwitcher cell = f.m_list.m_row[row].m_equField;
    edt(() -> cell.dispatchEvent(new MouseEvent(cell, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false)));
  }

  /** Sets a check item of the menu as a click does, and tells its listeners. */
  static void check(CheckboxMenuItem item, boolean state) throws Exception
  {
    item.setState(state);
    ItemEvent e = new ItemEvent(item, ItemEvent.ITEM_STATE_CHANGED, item.getLabel(),
                                state ? ItemEvent.SELECTED : ItemEvent.DESELECTED);
    edt(() -> {
      for (ItemListener l : item.getItemListeners()) l.itemStateChanged(e);
    });
  }

  static void fire(ActionListener[] listeners, Object source, String command)
  {
    for (ActionListener l : listeners)
      l.actionPerformed(new ActionEvent(source, ActionEvent.ACTION_PERFORMED, command));
  }

  /** A menu item or button of the main window, by its label. */
  static void action(MMFrame f, String label) throws Exception
  {
    edt(() -> f.actionPerformed(new ActionEvent(f, ActionEvent.ACTION_PERFORMED, label)));
  }

  /** Presses Start and waits for the computing thread. */
  static String compute(MMFrame f) throws Exception
  {
    action(f, MMFrame.s_start);
    Thread worker = f.getMode() == 5 ? f.m_plotter : f.m_computer;
    worker.join(60000);
    idle(f);
    return f.m_resultWindow.getText();
  }

  static String compute(MMFrame f, String expression) throws Exception
  {
    type(f, expression);
    return compute(f);
  }

  /** Presses a button of the next dialog of the given type that shows. */
  static Thread answer(Class<? extends Dialog> type, String label)
  {
    return later(() -> press(shown(type), label));
  }

  /** Runs the action on a thread of its own, for one that shows a modal dialog. */
  static Thread later(Action action)
  {
    Thread t = new Thread(() -> {
      try {
        action.run();
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
    });
    t.start();
    return t;
  }

  static <T extends Window> T shown(Class<T> type) throws Exception
  {
    List<T> found = new ArrayList<>();
    waitFor("a " + type.getSimpleName(), () -> {
      for (Window w : Window.getWindows())
        if (type.isInstance(w) && w.isShowing()) {
          found.add(type.cast(w));
          return true;
        }
      return false;
    });
    return found.get(0);
  }

  /** Answers the next file dialog with a file below the working directory. */
  static Thread answerFile(String name)
  {
    File file = new File(WORK, name);
    return later(() -> {
      FileDialog d = shown(FileDialog.class);
      // on the event thread, which runs it once the dialog's modal loop has begun
      edt(() -> {
        d.setDirectory(file.getParent());
        d.setFile(file.getName());
        d.setVisible(false);
      });
    });
  }

  /** Runs a menu action that saves or opens a file, answering its file dialog. */
  static void withFile(MMFrame f, String action, String file) throws Exception
  {
    Thread answer = answerFile(file);
    action(f, action);
    answer.join();
  }

  /** Presses the button of a window that has the given label. */
  static void press(Container window, String label) throws Exception
  {
    Button b = (Button)find(window, c -> c instanceof Button && ((Button)c).getLabel().equals(label));
    edt(() -> fire(b.getActionListeners(), b, label));
  }

  static TextComponent textField(Container c)
  {
    return (TextComponent)find(c, x -> x instanceof TextComponent);
  }

  static Component find(Container c, java.util.function.Predicate<Component> p)
  {
    for (Component child : c.getComponents()) {
      if (p.test(child)) return child;
      if (child instanceof Container) {
        Component found = find((Container)child, p);
        if (found != null) return found;
      }
    }
    return null;
  }

  /** Runs java with the project's classes, in the working directory, giving it the input. */
  static String run(String input, String... args) throws Exception
  {
    List<String> command = new ArrayList<>();
    command.add(new File(System.getProperty("java.home"), "bin/java").getPath());
    command.add("-cp");
    command.add(System.getProperty("java.class.path"));
    command.addAll(Arrays.asList(args));
    Process p = new ProcessBuilder(command).directory(WORK).redirectErrorStream(true).start();
    p.getOutputStream().write(input.getBytes(StandardCharsets.UTF_8));
    p.getOutputStream().close();
    assertTrue("the program ended", p.waitFor(60, TimeUnit.SECONDS));
    return new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8) + "exit " + p.exitValue();
  }
}
