package ir.renvevan.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import com.b4a.manamsoftware.PersianDate.ManamPersianDate;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rules the jobs rest on: server JSON as home reads it, Persian dates, download ranges read back. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
  @Before
  public void setUp() { BA.applicationContext = RuntimeEnvironment.getApplication(); }

  @Test
  public void jsonShapesAsHomeCastsThem() {
    JSONParser j = new JSONParser();
    j.Initialize("[{\"planname\":\"\\u0637\\u0644\\u0627\\u06cc\\u06cc\",\"price\":\"0\",\"cap\":\"2048\","
        + "\"date\":\"2024-03-20 10:00:00\",\"links\":[\"a\",{\"b\":1}]}, {}]");
    List result = j.NextArray();
    assertEquals(2, result.getSize());
    Map r = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) result.Get(0));
    assertEquals("طلایی", r.Get("planname"));
    assertTrue(r.Get("price").equals("0"));
    java.util.List<?> links = (java.util.List<?>) r.Get("links");
    assertEquals(1, ((java.util.Map<?, ?>) links.get(1)).get("b"));
    j.Initialize("{\"result\":\"FAIL\",\"text\":\"x \\\"y\\\"\\n\",\"code\":\"12\"}");
    Map d = j.NextObject();
    assertEquals("FAIL", d.Get("result"));
    assertEquals("x \"y\"\n", d.Get("text"));
  }

  @Test
  public void persianDates() {
    String[][] cases = {{"2024-03-20 10:00:00", "1403/01/01"}, {"2026-12-16 08:30:00", "1405/09/25"},
        {"2025-03-20 00:00:00", "1403/12/30"}, {"2025-03-21 00:00:00", "1404/01/01"}, {"1979-02-11 00:00:00", "1357/11/22"}};
    for (String[] c : cases) {
      String[] s = c[0].substring(0, c[0].indexOf(" ")).split("-");   // as home._set_myplan cuts the date
      assertEquals(c[1], new ManamPersianDate().GregorianToPersian(Integer.parseInt(s[0]), Integer.parseInt(s[1]), Integer.parseInt(s[2])));
    }
  }

  @Test
  public void rangesSavedCheckedAndJoinedBack() throws Exception {
    int size = 1200000;
    byte[] src = new byte[size];
    for (int i = 0; i < size; i++) src[i] = (byte) (i * 31 + i / 7);
    rangedl r = new rangedl();
    r._filename = "f.bin";
    r._scope = 524288;
    r._ranges = new List();
    r._ranges.Initialize();
    r._set_range(size);
    assertEquals(Arrays.asList("0-524288", "524288-1048576", "1048576-1200001"), r._ranges.getObject());
    String cd = File.getDirInternalCache() + "/Renvevan/Downloads/cd-f.bin";
    File.MakeDir(File.getDirInternalCache() + "/Renvevan/Downloads/", "cd-f.bin");
    r._save_range_file(cd);
    for (int i = 0; i < 3; i++) {   // the server sends start..stop inclusive, cut at the end of the file
      String[] p = ((String) r._ranges.Get(i)).split("-");
      int a = Integer.parseInt(p[0]), b = Math.min(Integer.parseInt(p[1]), size - 1);
      File.OutputStreamWrapper o = File.OpenOutput(cd, r._ranges.Get(i) + ".pd", false);
      o.WriteBytes(src, a, b - a + 1);
      o.Close();
      if (i == 0) {
        r._check_ranges();
        assertEquals("524288-1048576@1048576-1200001@", File.ReadString(cd, "ranges"));
      }
    }
    new java.io.File(File.getDirRootExternal() + "/Renvevan/Downloads/").mkdirs();
    dlservice._len = size;
    r._gen_file();
    String out = File.getDirRootExternal() + "/Renvevan/Downloads/";
    assertEquals(size, File.Size(out, "f.bin"));
    assertArrayEquals(src, java.nio.file.Files.readAllBytes(new java.io.File(out, "f.bin").toPath()));
    assertTrue(!File.Exists(File.getDirInternalCache() + "/Renvevan/Downloads/", "cd-f.bin"));
  }
}
