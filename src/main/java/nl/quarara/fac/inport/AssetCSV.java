/*
 * Imports assets from Asset.csv into the database, one asset per row, as a batch job started
 * through main or execute. execute logs in and maps header names to fixed slots in colIndex, then
 * reads the rows in order. It looks up the environment again when the operation area or data
 * library changes. When the administration changes, it logs into that administration (only for
 * rows that carry an adminId) and loads the administration's IFT mapping file. createAsset
 * receives each row with the slot table, the current DBData, the FMSHelper and that mapping, then
 * stores the asset, its memo and its analysis values.
 */
package nl.quarara.fac.inport;

import java.io.BufferedReader;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nl.quarara.fac.BatchJobHelper;
import nl.quarara.fac.DateHelper;
import nl.quarara.fac.LoginHelper;
import nl.quarara.fac.boadapters.AnalysisGroupBO;
import nl.quarara.fac.boadapters.AssetAnalysisCodeBO;
import nl.quarara.fac.boadapters.AssetBO;
import nl.quarara.fac.boadapters.AssetValueBO;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.boadapters.MemoBO;
import nl.quarara.fac.db.AnalysisGroup;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Environment;
import nl.quarara.fac.fis.FISHelper;
import nl.quarara.fac.fms.FMSHelper;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.fac.language.TokenList;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.DBData;

public class AssetCSV extends ImportCSVHelper
{ public static final String FILENAME  = "Asset.csv";
  public static final String CLASSNAME = AssetCSV.class.getName();
  
  /**
   * Exits with -1 when execute throws and with 0 otherwise, so a failed login inside execute,
   * which returns normally, also exits 0.
   */
  public static void main(String[] args)
  { try { execute(args);                                     }
    catch(Exception e) { Log.error(e); System.exit(-1);      }
    System.exit(0);           
  }

  public static void execute(String[] args) throws Exception
  { if(Log.debug() && args.length>0) for(int i=0;i<args.length;i++)
    { Log.debug(args[i]);
    }
    // The arguments become a name/value selection map that supplies the login helper and, later,
    // the folder where the IFT files are looked up.
    String[][] selections = BatchJobHelper.getSelections(args);
    Map<String,String> map = BatchJobHelper.getSelections(selections);
    LoginHelper loginHelper = BatchJobHelper.getLoginHelper(map);
    String message = loginHelper.login(); 
    // A non-null login result is a language key; it is translated, logged, and the run stops
    // before any file is read.
    if (message != null) 
    { message = LanguageHelper.getString("nl.quarara.fac.language",message); 
      Log.error(message);
      return;
    } 
    String contextName = BatchJobHelper.getContextName(args);
    
    BufferedReader bufferedReader = getReader( map, FILENAME, contextName);
    // The first line is the header; its names give the column positions stored in colIndex below.
    String line = bufferedReader.readLine();
    List list = getColumnNames(line);
    int indices = list.size();
    int[] colIndex = new int[Math.max(indices, 54)];
    // Each slot holds the header position of a fixed field name, and createAsset reads the slots
    // by number, so adding or reordering entries here shifts every field it reads. The array is
    // sized by the header, but never smaller than the 54 slots. A missing name gives -1, and
    // reading that slot fails for every slot except 51 and 52.
    colIndex[0] = list.indexOf("operationArea");
    colIndex[1] = list.indexOf("dataLib");
    colIndex[2] = list.indexOf("adminId");
    colIndex[3] = list.indexOf("companyId");
    colIndex[4] = list.indexOf("branchId");
    colIndex[5] = list.indexOf("typeCompanyId");
    int x = 6;
    colIndex[x++] = list.indexOf("id");
    colIndex[x++] = list.indexOf("description");
    colIndex[x++] = list.indexOf("state");
    colIndex[x++] = list.indexOf("typeId");
    colIndex[x++] = list.indexOf("parentId");
    colIndex[x++] = list.indexOf("parentAsset");
    colIndex[x++] = list.indexOf("subAsset");
    colIndex[x++] = list.indexOf("credit");
    colIndex[x++] = list.indexOf("loan");
    colIndex[x++] = list.indexOf("currentCapitalization");
    colIndex[x++] = list.indexOf("negativeInvestment");
    colIndex[x++] = list.indexOf("hasMemo");
    colIndex[x++] = list.indexOf("acquisitionDate");
    colIndex[x++] = list.indexOf("startUsePeriod");
    colIndex[x++] = list.indexOf("startUseYear");
    colIndex[x++] = list.indexOf("incomingFinancialTransactionId");
    colIndex[x++] = list.indexOf("finDimId1");
    colIndex[x++] = list.indexOf("finDimId2");
    colIndex[x++] = list.indexOf("finDimId3");
    colIndex[x++] = list.indexOf("finDimId4");
    colIndex[x++] = list.indexOf("finDimId5");
    colIndex[x++] = list.indexOf("facSeqnr1");
    colIndex[x++] = list.indexOf("facDimId1");
    colIndex[x++] = list.indexOf("facSeqnr2");
    colIndex[x++] = list.indexOf("facDimId2");
    colIndex[x++] = list.indexOf("facSeqnr3");
    colIndex[x++] = list.indexOf("facDimId3");
    colIndex[x++] = list.indexOf("facSeqnr4");
    colIndex[x++] = list.indexOf("facDimId4");
    colIndex[x++] = list.indexOf("facSeqnr5");
    colIndex[x++] = list.indexOf("facDimId5");
    colIndex[x++] = list.indexOf("facSeqnr6");
    colIndex[x++] = list.indexOf("facDimId6");
    colIndex[x++] = list.indexOf("facSeqnr7");
    colIndex[x++] = list.indexOf("facDimId7");
    colIndex[x++] = list.indexOf("facSeqnr8");
    colIndex[x++] = list.indexOf("facDimId8");
    colIndex[x++] = list.indexOf("facSeqnr9");
    colIndex[x++] = list.indexOf("facDimId9");
    colIndex[x++] = list.indexOf("facSeqnr10");
    colIndex[x++] = list.indexOf("facDimId10");
    
    colIndex[x++] = list.indexOf("creditState");
    colIndex[x++] = list.indexOf("councilDecision");
    colIndex[x++] = list.indexOf("councilDecisionDate");
    colIndex[x++] = list.indexOf("originId");
    colIndex[x++] = list.indexOf("creditAccount");
    colIndex[x++] = list.indexOf("costAccount");
    colIndex[x++] = list.indexOf("memo");
    
    int processCount = 0;
    int okCount = 0;
    
    // Both arrays are sized by the header, so every row is read as that many columns; saveColumns
    // only ever holds the operation area and data library of the last row that found an
    // environment.
    String[] columns = new String[indices];
    String[] saveColumns = new String[indices];
    
    int indexOfAdmin = colIndex[2];
    int indexOfCompany = colIndex[3];
    int indexOfBranch = colIndex[4];
    
    Environment environment = null;
    DBData dbData = null;
    String adminId = null; 
    String saveAdminId = null;
    String[] iftColumns = new String[2];
    // Maps incoming financial transaction ids to stored ids for the current administration; it is
    // cleared and refilled on each administration change.
    HashMap iftIds = new HashMap();
    FMSHelper fmsHelper = null;
    // Reads the first data row, so the header line is never processed as an asset.
    line = bufferedReader.readLine();
    Company company = null;
      
    while(line!=null)
    { processCount++;
      columns = getColumnValues(line,columns);
      
      // saveColumns starts with nulls, so the first row always triggers an environment lookup;
      // later rows look up again only when the operation area or data library differs from the
      // last row that found one.
      if(!columns[colIndex[0]].equals(saveColumns[colIndex[0]]) || !columns[colIndex[1]].equals(saveColumns[colIndex[1]]))
      { Environment rowEnvironment = getEnvironment(columns[colIndex[0]],columns[colIndex[1]]);
        // A row without a matching environment is skipped and counted as failed; the saved values
        // stay unchanged, so the next row with the same pair is looked up again.
        if(rowEnvironment==null)
        { Log.info("environment not found for: "+columns[colIndex[0]]+" "+columns[colIndex[1]]);
          line = bufferedReader.readLine();
          continue;
        }
        environment = rowEnvironment;
        dbData = getDBData(environment);
        saveColumns[colIndex[0]] = columns[colIndex[0]];
        saveColumns[colIndex[1]] = columns[colIndex[1]];
      }
      // An empty admin id is built from company and branch: company 100 with branch 0 gives 100,
      // and with branch 2 gives 100/2. A non-empty admin id gets a new FMSHelper for this row.
      adminId = columns[indexOfAdmin];
      if(adminId.length()==0)
      { if(columns[indexOfBranch].equals("0")) adminId = columns[indexOfCompany];
        else adminId = columns[indexOfCompany]+'/'+columns[indexOfBranch];
      }
      else
      { fmsHelper = new FMSHelper(loginHelper);
      }
      // Only a change of administration logs out of the previous one, logs into the new one and
      // reloads the IFT mapping; rows of the same administration reuse all of these.
      if(!adminId.equals(saveAdminId))
      { if(fmsHelper!=null && company!=null) loginHelper.logout(environment,saveAdminId, ""+company.getCurrentBookYear()); 
        if(columns[indexOfAdmin].length()==0) fmsHelper = null;
        if(fmsHelper!=null)
        { company = (Company)CompanyBO.get(dbData,adminId)[0];
          message = loginHelper.login(environment,adminId,""+company.getCurrentBookYear());
          // A failed administration login ends the whole run after a general logout, and rows
          // stored before it remain stored.
          if(message!=null && message.trim().length()>0) 
          { Log.error(message);
            loginHelper.logout();
            return;
          }
        }
        // per administration file mapping incoming financial transaction ids
        BufferedReader iftReader = null;
        iftIds.clear();
        try    { iftReader = getReader(getFolderName(map, contextName)+'/'+"IFT"+adminId.replace('/','_')+".csv"); }
        catch (Exception e) 
        { Log.error(e.getMessage());
        }
        if(iftReader!=null)
        { String iftLine = iftReader.readLine();
          while(iftLine!=null)
          { iftColumns = getColumnValues(iftLine,iftColumns);
            iftIds.put(iftColumns[0],iftColumns[1]);
            iftLine = iftReader.readLine();
          }
        }
        saveAdminId = adminId;
      }
      // Only rows for which createAsset reports success are counted as ok.
      if(createAsset(columns,colIndex,dbData, fmsHelper, iftIds))
      { okCount++;
      }
      line = bufferedReader.readLine();
    }
    // Logs out of the last administration, if one was logged into, before the general logout.
    if(fmsHelper!=null && company!=null) loginHelper.logout(environment,adminId, ""+company.getCurrentBookYear()); 
    loginHelper.logout();

    // Logs the number of rows processed and the number that failed, where the failed count
    // includes skipped rows.
    TokenList tl = new TokenList();
    tl.addNonTranslatable(String.valueOf(processCount));
    tl.addNonTranslatable(String.valueOf(processCount-okCount));
    message = LanguageHelper.getString("nl.quarara.fac.language","Processed_failed" ,tl);
    Log.info(message);
  }

  /**
   * Builds one asset from a row and returns true only when the last store call made for the row
   * leaves no message in objects[1]. Integer.parseInt on state, startUsePeriod, startUseYear,
   * creditState and the analysis sequence numbers throws on empty or non-numeric text, and that
   * exception passes out of execute and ends the run.
   */
  private static boolean createAsset(String[] columns, int[] colIndex, DBData dbData, FMSHelper fmsHelper, HashMap iftIds) throws Exception
  { boolean result = false;
    
    // One leading single quote is removed from each dimension id before it is formatted.
    String finDimId1 = columns[colIndex[22]];
    if(finDimId1.startsWith("'")) finDimId1 = finDimId1.substring(1);
    String finDimId2 = columns[colIndex[23]];
    if(finDimId2.startsWith("'")) finDimId2 = finDimId2.substring(1);
    String finDimId3 = columns[colIndex[24]];
    if(finDimId3.startsWith("'")) finDimId3 = finDimId3.substring(1);
    String finDimId4 = columns[colIndex[25]];
    if(finDimId4.startsWith("'")) finDimId4 = finDimId4.substring(1);
    String finDimId5 = columns[colIndex[26]];
    if(finDimId5.startsWith("'")) finDimId5 = finDimId5.substring(1);

    String adminId = columns[colIndex[2]];
    String companyId = columns[colIndex[5]];
    
    // Rows without an admin id format all five dimensions through FISHelper; rows with one format
    // four through the FMS dimension rules and leave the fifth empty. A company id such as 100/0
    // becomes 100, while one that starts with the slash is kept as is.
    if(adminId.length()==0)
    { if(columns[colIndex[4]].equals("0")) adminId = columns[colIndex[3]];
      else adminId = columns[colIndex[3]]+'/'+columns[colIndex[4]];
      int i = companyId.indexOf('/');
      if(i>0 && companyId.substring(i+1).equals("0")) companyId = companyId.substring(0,i);
      finDimId1 = FISHelper.formatId(finDimId1,1);
      finDimId2 = FISHelper.formatId(finDimId2,2);
      finDimId3 = FISHelper.formatId(finDimId3,3);
      finDimId4 = FISHelper.formatId(finDimId4,4);
      finDimId5 = FISHelper.formatId(finDimId5,5);
    }
    else
    { finDimId1 = formatFMSId(finDimId1, 1, fmsHelper);
      finDimId2 = formatFMSId(finDimId2, 2, fmsHelper);
      finDimId3 = formatFMSId(finDimId3, 3, fmsHelper);
      finDimId4 = formatFMSId(finDimId4, 4, fmsHelper);
      finDimId5 = "";
    }
    // An empty company id falls back to the admin id derived above.
    if(companyId.length()==0) companyId = adminId;
    
    String description = columns[colIndex[7]];
    if(description.length()>50) description = description.substring(0,49);
    boolean parentAsset = false;
    // Each flag is true only for the text true in any letter case; empty or other text gives
    // false.
    if("true".equals(columns[colIndex[11]].toLowerCase())) parentAsset = true;
    boolean subAsset = false;
    if("true".equals(columns[colIndex[12]].toLowerCase())) subAsset = true;
    boolean credit = false;
    if("true".equals(columns[colIndex[13]].toLowerCase())) credit = true;
    boolean loan = false;
    if("true".equals(columns[colIndex[14]].toLowerCase())) loan = true;
    boolean currentCapitalization = false;
    if("true".equals(columns[colIndex[15]].toLowerCase())) currentCapitalization = true;
    boolean negativeInvestment = false;
    if("true".equals(columns[colIndex[16]].toLowerCase())) negativeInvestment = true;
    boolean hasMemo = false;
    if("true".equals(columns[colIndex[17]].toLowerCase())) hasMemo = true;
    Date acquisitionDate = DateHelper.getDate(columns[colIndex[18]]);
    // An unparseable acquisition date is logged and replaced by the current date and time.
    if(acquisitionDate==null) { Log.info("acquisitionDate==null"); acquisitionDate = new Date(); }
    String incomingFinancialTransactionId = columns[colIndex[21]];
    if(incomingFinancialTransactionId.startsWith("'")) incomingFinancialTransactionId = incomingFinancialTransactionId.substring(1); 
    // The stripped id is replaced by its mapped value from the administration's IFT file; an id
    // that is not in the map becomes null.
    incomingFinancialTransactionId = (String)iftIds.get(incomingFinancialTransactionId);
    // objects[0] holds the created asset, and objects[1] holds an error message, or null on
    // success, as the checks below read it.
    Object[] objects = AssetBO.create(dbData, adminId, columns[colIndex[6]], description, Integer.parseInt(columns[colIndex[8]]), companyId, columns[colIndex[9]], columns[colIndex[10]], parentAsset , subAsset, credit, loan, currentCapitalization, negativeInvestment, hasMemo, acquisitionDate,
                                      Integer.parseInt(columns[colIndex[19]]),
                                      Integer.parseInt(columns[colIndex[20]]),
                                      0,
                                      0,
                                     incomingFinancialTransactionId,
                                     finDimId1,
                                     finDimId2,
                                     finDimId3,
                                     finDimId4,
                                     finDimId5,
                                     Integer.parseInt(columns[colIndex[47]]), columns[colIndex[48]],
                                     DateHelper.getDate(columns[colIndex[49]]), columns[colIndex[50]]);
    if(objects[1]==null)
    { Asset asset = (Asset)objects[0];
      
      Log.info(asset.getId());
      // creditAccount and costAccount are optional columns; when present and not empty, each is
      // formatted as dimension 1 and set as the credit id or the fifth dimension id.
      if(colIndex[51]>-1)
      { String operationArea = columns[colIndex[51]];
        if(operationArea.startsWith("'")) operationArea = operationArea.substring(1); 
        if(operationArea.length()>0) asset.setCreditId(formatFMSId(operationArea, 1, fmsHelper));
      }
      if(colIndex[52]>-1)
      { String operationArea = columns[colIndex[52]];
        if(operationArea.startsWith("'")) operationArea = operationArea.substring(1); 
        if(operationArea.length()>0) asset.setFinDimId5(formatFMSId(operationArea, 1, fmsHelper));
      }
      String memo = columns[colIndex[53]];
      if(memo.length()>0) MemoBO.create(asset,memo);
      
      // ten pairs of analysis group sequence number and dimension id
      int x=27;
      for(int i=0;i<10;i++)
      { if(columns[colIndex[x]].length()>0 && columns[colIndex[x+1]].length()>0)
        { String dimensionId = columns[colIndex[x+1]];
          if(dimensionId.startsWith("'")) dimensionId = dimensionId.substring(1); 
          int seqnr = Integer.parseInt(columns[colIndex[x]]);
          objects = AnalysisGroupBO.get(dbData, adminId, seqnr);
          // An unknown analysis group is logged and the pair is skipped, while the loop goes on
          // with the next pair.
          if(objects[1]!=null) Log.info((String)objects[1]);
          else
          { AnalysisGroup analysisGroup = (AnalysisGroup)objects[0];
            // Usage 2 stores the dimension id as an asset value, and usage 1 stores it upper-cased
            // as an analysis code; any other usage stores nothing.
            if(analysisGroup.getUsage()==2) objects = AssetValueBO.create(dbData,adminId,asset.getCora(),asset.getId(),analysisGroup,dimensionId);
            if(analysisGroup.getUsage()==1)
            { dimensionId = dimensionId.toUpperCase();
              objects = AssetAnalysisCodeBO.create(dbData, adminId, asset.getCora(), asset.getId(), companyId, seqnr, dimensionId);
              if(objects[1]!=null) Log.info((String)objects[1]);
            }  
            analysisGroup.getUsage();
          }            
        }
        x+=2;  
      }
    }
    // objects holds the result of the last call made for the row, so the returned result follows
    // the last filled analysis pair, or AssetBO.create when no pair was used.
    if(objects[1]!=null) Log.info((String)objects[1]);
    if(objects[1]==null) result = true;
    return result;
  }
  
  /**
   * Blank or null ids are returned unchanged. When the dimension's first attribute is N, a numeric
   * id loses its leading zeros, so 007 becomes 7, before fmsHelper formats it; non-numeric text is
   * passed on as is.
   */
  private static String formatFMSId(String id,int dimension,FMSHelper fmsHelper) throws Exception
  { if(id==null || id.trim().length()==0) return id;
    String[] attributes = fmsHelper.getDimensionAttributes(dimension);
    if(attributes[0].equals("N"))
    { try { id = ""+Integer.parseInt(id); } catch(NumberFormatException nfe) {}
    }
    return fmsHelper.formatId(id,dimension);
  }
}
