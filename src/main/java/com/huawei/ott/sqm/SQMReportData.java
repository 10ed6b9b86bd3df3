package com.huawei.ott.sqm;

import com.huawei.ott.sqm.bean.Function;
import com.huawei.ott.sqm.bean.HASInfo;
import com.huawei.ott.sqm.bean.Initialization;
import com.huawei.ott.sqm.bean.LiveTVReceiver;
import com.huawei.ott.sqm.bean.ProgramInfo;
import com.huawei.ott.sqm.bean.ProgramPeriodic;
import com.huawei.ott.sqm.bean.RecordingReceiver;
import com.huawei.ott.sqm.bean.StatusInformation;
import com.huawei.ott.sqm.bean.VODReceiver;

import java.util.List;

/**
 * SQM report data class.
 *
 */
public class SQMReportData
{
	/**
	 * The start of the reporting period as a long value.
	 */
	private long startTime;
	/**
	 * The length of the statistics cycle, stored as given.
	 */
	private int statCycle;
	/**
	 * The report sequence number. Nothing here increments it.
	 */
	private int sequenceNumber;
	/**
	 * A list of strings, kept by reference.
	 */
	private List<String> interfaceBeanList;
	private Initialization initialization;
	private StatusInformation statusInformation;
	private Function function;
	/**
	 * The list reference is stored. Changes by the caller after setting show up in the report.
	 */
	private List<ProgramPeriodic> programPeriodicList;
	private List<ProgramInfo> programInfoList;
	private HASInfo hasInfo;
	private LiveTVReceiver liveTVReceiver;
	private VODReceiver vodReceiver;
	private RecordingReceiver recordingReceiver;
	
	/**
	 *  Get function.
	 * @return Function 
	 * @see #setFunction(Function)
	 */
	public Function getFunction()
	{
		return function;
	}

	/**
	 *  get has info
	 * @return HASInfo has info
	 * @see #setHasInfo(HASInfo)
	 */
	public HASInfo getHasInfo()
	{
		return hasInfo;
	}

	/**
	 * get Initialization
	 * @return Initialization
	 * @see #setInitialization(Initialization)
	 */
	public Initialization getInitialization() 
	{
		return initialization;
	}

	/**
	 * get Interface bean list
	 * @return List<String>
	 * @see #setInterfaceBeanList(List)
	 */
	public List<String> getInterfaceBeanList() 
	{
		// The stored list itself is returned, not a copy.
		return interfaceBeanList;
	}
	

	/**
	 * Get liveTVReceiver.
	 * @return LiveTVReceiver liveTVReceiver
	 * @see #setLiveTVReceiver(LiveTVReceiver)
	 */
	public LiveTVReceiver getLiveTVReceiver() 
	{
		return liveTVReceiver;
	}
	
	/**
	 * Get programInfoList.
	 * @return List<ProgramInfo> 
	 * @see #setProgramInfoList(List)
	 */
	public List<ProgramInfo> getProgramInfoList() 
	{
		// The stored list itself is returned. Null is possible when the list was never set.
		return programInfoList;
	}
	
	/**
	 * Get programPeriodicList.
	 * @return List<ProgramPeriodic> 
	 * @see #setProgramPeriodicList(List)
	 */
	public List<ProgramPeriodic> getProgramPeriodicList() 
	{
		return programPeriodicList;
	}

	/**
	 * Get recordingReceiver.
	 * @return RecordingReceiver
	 * @see #setRecordingReceiver(RecordingReceiver)
	 */
	public RecordingReceiver getRecordingReceiver() 
	{
		return recordingReceiver;
	}

	/**
	 * Get sequenceNumber.
	 * @return int sequence number
	 * @see #setSequenceNumber(int)
	 */
	public int getSequenceNumber() 
	{
		return sequenceNumber;
	}

	/**
	 * Get startTime.
	 * @return long start time
	 * @see #setStartTime(long)
	 */
	public long getStartTime() 
	{
		return startTime;
	}

	/**
	 * Get statCycle.
	 * @return int stat cycle
	 * @see #setStatCycle(int)
	 */
	public int getStatCycle() 
	{
		return statCycle;
	}
	
	/**
     * Get statusInformation.
     * @return StatusInformation status info
     * @see #setStatusInformation(StatusInformation)
     */
    public StatusInformation getStatusInformation() 
    {
        return statusInformation;
    }
    
    /**
     * Get vodReceiver.
     * @return VODReceiver 
     * @see #setVODReceiver(VODReceiver)
     */
    public VODReceiver getVODReceiver() 
    {
        // The accessor names use VOD in capitals, while the field is vodReceiver.
        return vodReceiver;
    }

    /**
	 * Sets function.
	 * @param function Function
	 * @see #getFunction()
	 */
	public void setFunction(Function function) 
	{
		this.function = function;
	}

	/**
	 * Sets has info.
	 * @param hasInfo HASInfo 
	 * @see #getHasInfo()
	 */
	public void setHasInfo(HASInfo hasInfo) 
	{
		this.hasInfo = hasInfo;
	}
	
	/**
	 * set initialization
	 * @param initialization Initialization
	 * @see #getInitialization()
	 */
	public void setInitialization(Initialization initialization) 
	{
		this.initialization = initialization;
	}

	/**
	 * set interface bean list
	 * @param interfaceBeanList List<String> 
	 */
	public void setInterfaceBeanList(List<String> interfaceBeanList) 
	{
		// The list is stored by reference.
		this.interfaceBeanList = interfaceBeanList;
	}

	/**
	 * Set liveTVReceiver.
	 * @param liveTVReceiver LiveTVReceiver
	 * @see #getLiveTVReceiver()
	 */
	public void setLiveTVReceiver(LiveTVReceiver liveTVReceiver) 
	{
		this.liveTVReceiver = liveTVReceiver;
	}
	
	/**
	 * Set programInfoList.
	 * @param programInfoList List<ProgramInfo> 
	 * @see #getProgramInfoList()
	 */
	public void setProgramInfoList(List<ProgramInfo> programInfoList) 
	{
		// The list is stored by reference and not copied.
		this.programInfoList = programInfoList;
	}
	
	/**
	 * Set programPeriodicList.
	 * @param programPeriodicList List<ProgramPeriodic> 
	 * @see #getProgramPeriodicList()
	 */
	public void setProgramPeriodicList(List<ProgramPeriodic> programPeriodicList)
	{
		this.programPeriodicList = programPeriodicList;
	}
	
	/**
	 * Set recordingReceiver.
	 * @param recordingReceiver RecordingReceiver
	 * @see #getRecordingReceiver()
	 */
	public void setRecordingReceiver(RecordingReceiver recordingReceiver) 
	{
		this.recordingReceiver = recordingReceiver;
	}
	
	/**
	 * Set sequenceNumber.
	 * @param sequenceNumber int
	 * @see #getSequenceNumber()
	 */
	public void setSequenceNumber(int sequenceNumber) 
	{
		this.sequenceNumber = sequenceNumber;
	}
	
	/**
	 * Set startTime.
	 * @param startTime long 
	 * @see #getStartTime()
	 */
	public void setStartTime(long startTime) 
	{
		this.startTime = startTime;
	}
	
	/**
	 * Set statCycle.
	 * @param statCycle int 
	 * @see #getStatCycle()
	 */
	public void setStatCycle(int statCycle) 
	{
		// Stored as given, with no check for zero or negative cycles.
		this.statCycle = statCycle;
	}

	/**
     * Set statusInformation.
     * @param statusInformation StatusInformation 
     * @see #getStatusInformation()
     */
    public void setStatusInformation(StatusInformation statusInformation) 
    {
        this.statusInformation = statusInformation;
    }
    
    /**
     * Set vodReceiver.
     * @param vodReceiver VODReceiver 
     * @see #getVODReceiver()
     */
    public void setVODReceiver(VODReceiver vodReceiver) 
    {
        this.vodReceiver = vodReceiver;
    }
}
