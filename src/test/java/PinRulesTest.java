/*
 * Checks the rules that pin assignment depends on, against the XC9536-PC44 data that setUp reads
 * fresh for each test. The first test checks how ReadNGD sorts design names into input, output and
 * global bins. The second checks how ReadUCF applies placement, prohibit and slew lines to pads
 * and nets, and keeps the lines it cannot apply. The third checks how
 * Constraint.IsResourceAvailable counts clocks, output enables, set/resets and pads. Ngd writes
 * each design into a temporary file and sets the working directory from that file's path before
 * reading it.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The rules pin assignment rests on: ReadNGD's bins, ReadUCF's constraints, Constraint's checks. */
public class PinRulesTest {

	/**
	 * JUnit gives each test a new folder and deletes it afterwards, so designs and UCF files never
	 * leak between tests.
	 */
	@Rule
	public TemporaryFolder m_dir = new TemporaryFolder();

	/**
	 * Rebuilt by setUp before every test, so pads that one test fills through ReadUCF start empty
	 * in the next.
	 */
	private DeviceStat m_device;

	@Before
	public void setUp() {
		// The environment must be set before DeviceList.Read, which finds the device files under
		// the XILINX path given here.
		ChipViewer.SetEnvironment(ChipViewer.ParseArguments(
			new String[] {"-XILINX", Gui.Root("data"), "-MYXILINX", Gui.Root("stubs"), "-PLATFORM", "lin"}));
		DeviceList list = new DeviceList();
		assertTrue(list.Read());
		m_device = list.RetDevices().RetDevice("XC9536-PC44");
		assertTrue(new ReadDevice().Read(m_device));
	}

	private ReadNGD Ngd(String text) throws Exception {
		File f = m_dir.newFile();
		Files.writeString(f.toPath(), text);
		// The working directory is set before the read; the UCF test later looks up
		// ReadUCF.UCF_TEMP_FILE under Utils.GetWorkingDir.
		Utils.SetWorkingDir(f.getPath());
		ReadNGD ngd = new ReadNGD();
		assertTrue(ngd.Read(f.getPath()));
		return ngd;
	}

	/**
	 * Builds n space-separated names, each with a trailing space; for example, Names(3, "c") gives
	 * "c0 c1 c2 ".
	 */
	private static String Names(int n, String prefix) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < n; i++)
			s.append(prefix).append(i).append(' ');
		return s.toString();
	}

	@Test
	public void globalSectionsTakeTheirNamesOutOfThePinSections() throws Exception {
		// clk, oe and rst appear in a pin section and also in a global section, so the checks
		// below show the global section removing them from the pin bins.
		ReadNGD ngd = Ngd("Primary_Input_Pins:\nclk a rst\nPrimary_Output_Pins:\noe q\n"
			+ "Global_FCLK:\nclk\nGlobal_FOE:\noe\nGlobal_FSR:\nrst\n");
		// Bin 1 holds the inputs and bin 2 the outputs; only "a" is left as an input once clk and
		// rst become globals.
		assertEquals(1, ngd.RetData(1).RetSize());
		assertEquals("a", ngd.RetData(1).RetElementAt(0).RetName());
		assertEquals("q", ngd.RetData(2).RetElementAt(0).RetName());
		assertEquals(InputData.GLOBAL_FCLK, ngd.RetDataWithName("clk").RetType());
		assertEquals(InputData.GLOBAL_FOE, ngd.RetDataWithName("oe").RetType());
		assertEquals(InputData.GLOBAL_FSR, ngd.RetDataWithName("rst").RetType());
	}

	@Test
	public void ucfPlacesProhibitsSetsSlewAndKeepsWhatItDoesNotSupport() throws Exception {
		ReadNGD ngd = Ngd("Primary_Input_Pins:\ni\nPrimary_Output_Pins:\no p\n");
		File ucf = m_dir.newFile("d.ucf");
		// ghost is not in the design, P27:1 carries a colon suffix, and the TIMESPEC line is the
		// only one ReadUCF does not handle.
		Files.writeString(ucf.toPath(), "NET o LOC=P24;\nNET p LOC=P25;\nNET ghost LOC=P26;\nNET i LOC=P27:1;\n"
			+ "CONFIG PROHIBIT=P5,P6;\nCONFIG PROHIBIT=P7;\nNET o FAST;\nNET i SLOW;\nNET p SLOW;\n"
			+ "TIMESPEC TS1 = PERIOD clk 20 ns;\n");
		InputData prohibit = new InputData("PROHIBIT", InputData.PROHIBIT);
		PadArray pads = m_device.RetPads();
		InputDataArray placed = new ReadUCF().Read("unused", pads, ngd, prohibit, ucf.getPath());

		// Only o, p and i count as placed; the skipped net and the prohibited pads are not in the
		// returned array.
		assertEquals(3, placed.RetSize());
		assertEquals("o", pads.RetPadWithPin("24").RetData().RetName());
		assertEquals("p", pads.RetPadWithPin("25").RetData().RetName());
		assertNull("unknown nets are skipped", pads.RetPadWithPin("26").RetData());
		assertEquals("a colon ends the pin", "i", pads.RetPadWithPin("27").RetData().RetName());
		assertSame(prohibit, pads.RetPadWithPin("5").RetData());
		assertSame(prohibit, pads.RetPadWithPin("6").RetData());
		assertSame(prohibit, pads.RetPadWithPin("7").RetData());
		assertEquals("FAST", ngd.RetDataWithName("o").RetSlewRate());
		assertEquals("SLOW", ngd.RetDataWithName("p").RetSlewRate());
		assertNull("slew is for outputs only", ngd.RetDataWithName("i").RetSlewRate());
		String kept = Files.readString(new File(Utils.GetWorkingDir(), ReadUCF.UCF_TEMP_FILE).toPath());
		assertEquals("TIMESPEC TS1 = PERIOD clk 20 ns;\n", kept);
	}

	@Test
	public void constraintRefusesEachResourceThatRunsOut() throws Exception {
		// These device counts set the limits that the checks below test on both sides of each
		// boundary.
		assertEquals(3, m_device.RetNumOfCLKs());
		assertEquals(2, m_device.RetNumOfOEs());
		assertEquals(1, m_device.RetNumOfSRs());
		assertEquals(34, m_device.RetNumOfOutputs());
		String in = "Primary_Input_Pins:\n";
		String out = "Primary_Output_Pins:\n";
		// Three clocks fit exactly and four fail; three output enables exceed two, and two
		// set/resets exceed one.
		assertTrue(Constraint.IsResourceAvailable(Ngd(in+Names(3, "c")+"\n"+"Global_FCLK:\n"+Names(3, "c")+"\n"), m_device));
		assertFalse(Constraint.IsResourceAvailable(Ngd(in+Names(4, "c")+"\nGlobal_FCLK:\n"+Names(4, "c")+"\n"), m_device));
		assertFalse(Constraint.IsResourceAvailable(Ngd(in+Names(3, "e")+"\nGlobal_FOE:\n"+Names(3, "e")+"\n"), m_device));
		assertFalse(Constraint.IsResourceAvailable(Ngd(in+Names(2, "r")+"\nGlobal_FSR:\n"+Names(2, "r")+"\n"), m_device));
		assertTrue(Constraint.IsResourceAvailable(Ngd(out+Names(34, "o")+"\n"), m_device));
		assertFalse(Constraint.IsResourceAvailable(Ngd(out+Names(35, "o")+"\n"), m_device));
		// One global clock and 34 outputs each fit alone, but together they fail, so a global
		// takes one of the 34 output pads.
		assertFalse("globals use up output pads", Constraint.IsResourceAvailable(
			Ngd(in+"c\n"+out+Names(34, "o")+"\nGlobal_FCLK:\nc\n"), m_device));
		// Twenty outputs fit under the output limit, yet adding 15 inputs fails, so inputs and
		// outputs draw on the same pads.
		assertFalse("outputs use up input pads", Constraint.IsResourceAvailable(
			Ngd(in+Names(15, "i")+"\n"+out+Names(20, "o")+"\n"), m_device));
	}
}
