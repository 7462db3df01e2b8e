package tokens;

import eserver.IEngineClient;
import eserver.IEngineServer;

import mmserver.MMSocketProxy;

import org.junit.Test;

import privafen.Gui;
import privafen.MMmacroIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MacroManagerTest
{
  static IEngineServer server() throws Exception
  {
    Gui.serve();
    return new MMSocketProxy(new IEngineClient() {
      public String getParameterValue(String name) { return ""; }
      public String getHost() { return "127.0.0.1"; }
    });
  }

  @Test
  public void macroTextSplitsAtTheFirstAssignment()
  {
    // Only the first := splits the text. The name is trimmed to ab, while the definition keeps its
    // leading blank and the second :=.
    Macro m = new Macro("ab := x:=y");
    assertEquals("ab", m.m_name);
    assertEquals(" x:=y", m.m_definition);
    // Names are cut to their first five characters, so toolongname becomes toolo.
    assertEquals("toolo", new Macro("toolongname:=x").m_name);
    assertTrue(new Macro("no assignment").isEmpty());
    // Text without := and a null text both give an empty macro.
    assertTrue(new Macro((String)null).isEmpty());
  }

  @Test
  public void eachMacroIsVerifiedAgainstTheOnesBeforeIt() throws Exception
  {
    // Order in the file matters: b uses a before a is defined and is dropped, while c uses it
    // afterwards and is kept. d is incomplete, e has no parameters, and sin and PI must be
    // rejected too, so only a and c remain.
    Gui.write("verify.mac", "b:=a(y)+1\na:=x*2\nc:=a(z)+1\nd:=1+\ne:=2\nsin:=t\nPI:=t");
    MacroManager manager = new MacroManager(new MMmacroIO());
    manager.loadMacros("verify.mac");
    manager.setServer(server());
    manager.verifyMacros();
    assertArrayEquals(new String[] {"a:=x*2", "c:=a(z)+1"}, manager.getMacroList().toStrings());
  }

  @Test
  public void failedDefinitionsCarryTheReason() throws Exception
  {
    IEngineServer server = server();
    Macro noParameters = new Macro("m", "2+3");
    // On failure the definition text is replaced by the reason, so the macro no longer holds what
    // it was given.
    assertFalse(noParameters.checkDefinition(server));
    assertEquals("Macro must contain parameters", noParameters.m_definition);
    Macro bad = new Macro("m", "foo(y)");
    assertFalse(bad.checkDefinition(server));
    assertEquals("Unknown function: foo", bad.m_definition);
    // y*z must report two parameters.
    assertEquals(2, new Macro("m", "y*z").params(server));
  }
}
