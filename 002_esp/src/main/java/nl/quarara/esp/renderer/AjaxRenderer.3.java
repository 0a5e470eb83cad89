package nl.quarara.esp.renderer;

import java.util.StringTokenizer;
import nl.quarara.esp.servlet.ESPSessionContext;
import nl.quarara.esp.uiobjects.AbsoluteLayout;
import nl.quarara.esp.uiobjects.ExternalWebContentPanel;
import nl.quarara.esp.uiobjects.TabbedPanel;
import nl.quarara.esp.uiobjects.Tree;
import nl.quarara.esp.uiobjects.UIObject;

public class AjaxRenderer extends Renderer {
	/**
	 * Cached once in a static field shared by every instance and subclass, so the script matched
	 * for the first class that calls getMainJavaScript is reused by all later ones.
	 */
	protected static String mainScript;
	/**
	 * Read from the session context when the renderer is constructed, not each time the script is
	 * written.
	 */
	private boolean isMobileDevice = ESPSessionContext.isMobileDevice();
		
	protected void appendJavaScript(BufferImpl buffer) {
		String url = getScreen().getESPInstructionSet().getInstruction("url", "");
		String cid = getScreen().getESPInstructionSet().getInstruction("cid", "");
		
		buffer.appendln("<script type=\"text/javascript\">");
		buffer.appendln("/* <![CDATA[ */");

		buffer.appendln("var httpNB = getNewXMLHttpRequest();");
		buffer.appendln("var httpB = getNewXMLHttpRequest();");
		
		buffer.appendln("\n///////////////  AJAX ENGINE //////////////////////////");
		buffer.appendln("var activeElementId;");
		buffer.appendln("var activeElementValue;");
		buffer.appendln("var lastEventId;");
		buffer.appendln("var lastEventType;");
		buffer.appendln("var lastEventDate;");
		buffer.appendln("var params;");
		buffer.appendln("var updates;");
		buffer.appendln("var resetFocus;");		
		buffer.appendln("var javaEnabled=navigator.javaEnabled()?'true':'false';");

		buffer.appendln("\nfunction keyValue(key,value){");
			buffer.appendln(" this.key = key;");
			buffer.appendln(" this.value = value;");
		buffer.appendln("}");

		buffer.appendln("\nfunction setParm(key,value){//alert(key + '=' + value);");
			buffer.appendln(" try {");
				// A string pattern replaces only the first occurrence; the try ignores values that
				// have no replace, such as null.
				buffer.appendln("  value=value.replace('&quot;','\"');");
			buffer.appendln(" } catch (e) {}");
			buffer.appendln(" if(params==null)");
				buffer.appendln("  params=new Array();");
			// Keys stay unique: an existing key is overwritten in place, so the order of first
			// insertion is kept in the query.
			buffer.appendln(" for(var i = 0 ; i < params.length; i++){");
				buffer.appendln("  if (params[i].key==key){");
				buffer.appendln("  \tparams[i].value=value;");
				buffer.appendln("  \tupdates = 'true';");
				buffer.appendln("  \treturn;");
				buffer.appendln("  }");
			buffer.appendln(" }");
			buffer.appendln(" params[params.length] = new keyValue(key,value);");
			buffer.appendln(" updates = 'true';");
		buffer.appendln("}");
		
		buffer.appendln("\nfunction getParm(key){//alert(key + ' ' + value);");
			buffer.appendln(" if(params==null)");
				buffer.appendln("  return null;");
			buffer.appendln(" for(var i = 0 ; i < params.length; i++){");
				buffer.appendln("  if (params[i].key==key){");
				buffer.appendln("  \treturn params[i].value;");
				buffer.appendln("  }");
			buffer.appendln(" }");
			buffer.appendln(" return null;");
		buffer.appendln("}");
		buffer.appendln();
		buffer.appendln("\nfunction setActiveElement(id,value){//alert('setActive ' + id);");
			buffer.appendln("  updateParams();");
			buffer.appendln("  activeElementId = id;");
			buffer.appendln("  activeElementValue = value;");
		buffer.appendln("}");
		buffer.appendln();		
		buffer.appendln("\nfunction updateParams(){//alert(activeElementId);");
			buffer.appendln(" var input = document.getElementById('i'+activeElementId);");
			// Records a value only when it differs from the one seen at focus, so unchanged fields
			// add no parameters.
			buffer.appendln(" if (input != null && input.value != activeElementValue){");
				buffer.appendln("  setParm(activeElementId,input.value);");
				buffer.appendln("  activeElementValue = input.value;");
			buffer.appendln(" }");
		buffer.appendln("}");

		buffer.appendln("\nfunction getURLPlusQuery(id,event,returnType) {");
			buffer.appendln(" return '" + url + "?'+ getParameterString(id,event,returnType);");
		buffer.appendln("}");
		
		buffer.appendln("\nfunction getParameterString(id,event,returnType) {");
			// url and cid are written into the script as literal text when the page is rendered.
			buffer.appendln(" var urlPlus = 'esp_cid=" + cid + "';");
			buffer.appendln(" if (id)");
				buffer.appendln("  urlPlus = urlPlus.concat('&event='+event+'&id='+id);");
			
			buffer.appendln(" if (activeElementId)");
				buffer.appendln("  urlPlus = urlPlus.concat('&esp_focus='+activeElementId);");

			buffer.appendln(" if (contentArea){");
				buffer.appendln("  urlPlus = urlPlus.concat('&esp_contentArea_scrollLeft='+contentArea.scrollLeft);");
				buffer.appendln("  urlPlus = urlPlus.concat('&esp_contentArea_scrollTop='+contentArea.scrollTop);");
			buffer.appendln(" }");
			
			buffer.appendln(" urlPlus = urlPlus.concat('&userAgentJavaEnabled='+javaEnabled);"); 
			buffer.appendln(" updateParams();");
			buffer.appendln(" if (params){");
				buffer.appendln("  for(var i = 0 ; i < params.length; i++)");
				// Only values are URI-encoded; keys are appended as they are.
				buffer.appendln("  	urlPlus = urlPlus.concat('&'+params[i].key+'='+ encodeURIComponent(params[i].value));");
				buffer.appendln("  if (updates == 'true')");
				buffer.appendln("   urlPlus = urlPlus.concat('&updates=true');");
			buffer.appendln(" }");
			buffer.appendln(" urlPlus = urlPlus.concat('&returntype='+returnType);");
			buffer.appendln(" return urlPlus;");
		buffer.appendln("}");
		buffer.appendln();	
		
		buffer.appendln("function invokeAction(id,messageType,messageLabel,download) {//alert('invokeAction ' + (wait?'wait ':'') + (download?'download':''));");
			// While a blocking request is in progress, further actions are ignored, not queued.
			buffer.appendln(" if (wait)");
				buffer.appendln("  return;");
			buffer.appendln(" if (message(messageType,messageLabel)){");
				// Downloads and multipart forms need a real form submit; everything else goes
				// through the XML post.
				buffer.appendln("  if (download && download != '' && download != 'false'){//alert('-->submitform 1');");
					buffer.appendln("   submitform(id);");
				buffer.appendln("  } else if (getParm('multipart') == 'true'){//alert('-->submitform 2');");
					buffer.appendln("   submitform(id);");
				buffer.appendln("  } else{//alert('-->doPost');");
					buffer.appendln("   doPost(id,'action',true);");
				buffer.appendln("  }");
			buffer.appendln(" }");
		buffer.appendln("}");
		buffer.appendln();
		
		buffer.appendln("function submitform(id){");
			buffer.appendln(" startWait(true);");
			buffer.appendln(" var form = document.espForm;");
			buffer.appendln(" form.method='POST';");
			buffer.appendln(" updates='true';");
			buffer.appendln(" if (getParm('multipart') == 'true'){");
				buffer.appendln("  form.enctype='multipart/form-data';");
			buffer.appendln(" }else{");
				buffer.appendln("  form.enctype='application/x-www-form-urlencoded';");
			buffer.appendln(" }");
			buffer.appendln(" form.action=getURLPlusQuery(id,'action','nothing');");
			if (isMobileDevice) {
				// Outside the navframe branch, the window name is fixed when the page is rendered
				// from the server clock, so every submit from one rendered page targets the same
				// named window.
				buffer.appendln(" form.target='window_'+" + System.currentTimeMillis() + ";");
			} else {
				buffer.appendln(" form.target='navframe';");
			}
			// The real submit runs 100 ms later, but form.action was built just above, so clearing
			// params below does not change what is sent.
			buffer.appendln(" setTimeout(\"document.espForm.submit()\",100);");
			buffer.appendln(" params = null;");
			buffer.appendln(" updates = 'false';");
			// The follow-up XML request goes out on the blocking request object, so its response
			// is handled by handleBlockingResponse.
			buffer.appendln(" postSubmit(id);");
		buffer.appendln("}");
		buffer.appendln("function invalidate(){");
			// Invalidation is posted only when refresh is exactly false.
			buffer.appendln(" if (refresh == false){");
				buffer.appendln("  postSubmit('invalidate');");
			buffer.appendln(" }");		
		buffer.appendln("}");
		buffer.appendln("function postSubmit(id){");
			buffer.appendln(" var url = getURLPlusQuery(id,'post-action','xml');");
			buffer.appendln(" var http = httpB;");
			buffer.appendln(" http.open('POST',url,true);");
			buffer.appendln(" http.setRequestHeader('Content-Type','application/x-www-form-urlencoded; charset=utf-8');");			
			buffer.appendln(" setCallbackHandler(http);");
			buffer.appendln(" http.send(null);");
		buffer.appendln("}");
		buffer.appendln();
		
		buffer.appendln("function message(type,message){");
			// Returns true for no type, for alert, and for an accepted prompt or confirm. An error
			// type shows the message and returns false; any other type returns false silently.
			buffer.appendln(" if  (type==null || type=='' || type==\"alert\" || (type == \"prompt\" && prompt(message,\"\")) || (type==\"confirm\" && confirm(message))) { ");
				buffer.appendln("  if (type == \"alert\")");
					buffer.appendln("   alert(message);");
				buffer.appendln("  return true;");
			buffer.appendln(" } else {");
				buffer.appendln("  if (type == \"error\")");
					buffer.appendln("   alert(message);");
				buffer.appendln("  return false;");
			buffer.appendln(" }");
		buffer.appendln("}");
		buffer.appendln("function invokeActionOnEnter(evt,id,messageType,messageLabel,download) {");
			buffer.appendln(" evt = (evt) ? evt : event;");
			buffer.appendln(" var charCode = (evt.charCode)?evt.charCode:((evt.which)?evt.which:evt.keyCode);");
			// Both 13 and 3 count as Enter; the event is blocked so the browser does not also act
			// on the key.
			buffer.appendln(" if (charCode == 13 || charCode == 3) {");
				buffer.appendln("  invokeAction(id,messageType,messageLabel,download);");
				buffer.appendln("  blockEvents(evt);");
				buffer.appendln("  return false;");
			buffer.appendln(" } else {");
				buffer.appendln("  return true;");
			buffer.appendln(" }");
		buffer.appendln("}");
		buffer.appendln("function openNewBrowserWindowOnEnter(evt,page,id,attributes) {");
			buffer.appendln(" evt = (evt) ? evt : event;");
			buffer.appendln(" var charCode = (evt.charCode)?evt.charCode:((evt.which)?evt.which:evt.keyCode);");
			buffer.appendln(" if (charCode == 13 || charCode == 3) {");
				buffer.appendln("  newBrowser=window.open(page,id,attributes);");
				buffer.appendln("  blockEvents(evt);");
				buffer.appendln("  return false;");
			buffer.appendln(" } else {");
				buffer.appendln("  return true;");
			buffer.appendln(" }");
		buffer.appendln("}");
		buffer.appendln();
		buffer.appendln("function broadcastEvent(id,event) {//alert('broadcastEvent ' + id + ' ' + event + '!' );");
			buffer.appendln(" if (event == 'onChange'){");
				buffer.appendln("  var input = document.getElementById('i'+id);");
				// An onChange whose value equals the value seen at focus posts nothing.
				buffer.appendln("  if (input != null && input.value == activeElementValue)");
				buffer.appendln(" 	return;//value not changed no action needed!");
				buffer.appendln("  updateParams();");
		    buffer.appendln(" }");
			buffer.appendln(" lastEventId = id;");
			buffer.appendln(" lastEventType = event;");
		    buffer.appendln(" lastEventDate = new Date();");
			buffer.appendln("  if (input != null && input.type.startsWith('select')){");
			buffer.appendln("  	id='#'+id;");
			buffer.appendln("	elementWaitingForFocus = input;");
			buffer.appendln("}");
			buffer.appendln(" doPost(id,event,false);//alert('ok ' + id + ' ' + event + '!' );");
		buffer.appendln("}");
		buffer.appendln();
			
		buffer.appendln("function doPost(id,event,block) {//alert('doPost '+ (block?'block ':''));");
		    // A leading '#' marks a post that must leave focus alone; broadcastEvent adds it for
		    // select inputs, and it is stripped before the id goes into the URL.
		    buffer.appendln(" if (id && id.startsWith('#')){");
			buffer.appendln("  id = id.substr(1);");
			buffer.appendln("  resetFocus = false;");
		    buffer.appendln(" }else{");
			buffer.appendln("  resetFocus = true;");
		    buffer.appendln(" }");
			buffer.appendln(" if (block)startWait();");
			buffer.appendln(" var http = block?httpB:httpNB;");
			
			// For MSIE 6 the parameters travel in the query string with an empty body; every other
			// browser posts them as a form-encoded body to the bare url.
			if ( ESPSessionContext.getBrowser().indexOf("MSIE 6") > -1) {
				buffer.appendln(" http.open('POST', getURLPlusQuery(id,event,'xml'),true);//alert(getURLPlusQuery(id,event));");
				buffer.appendln(" http.setRequestHeader('Content-Type','text/xml;charset=utf-8');");
				buffer.appendln(" setCallbackHandler(http);");
				buffer.appendln(" http.send(null);");
			}
			else {
				buffer.appendln(" http.open('POST', '" + url + "', true);");
					buffer.appendln(" var parms = getParameterString(id,event,'xml');");
					buffer.appendln(" http.setRequestHeader('Content-Type','application/x-www-form-urlencoded;charset=utf-8');");
					buffer.appendln(" setCallbackHandler(http);");
				buffer.appendln(" http.send(parms);");
			}
			// Safe to clear only after the parameter string has been built; values already sent
			// are not resent on the next post.
			buffer.appendln(" params=null;");
		buffer.appendln("}");
		
		buffer.appendln("function setCallbackHandler(http){");
			// The handler follows the request object, so a post on httpB always takes the blocking
			// path that ends in stopWait.
			buffer.appendln(" http.onreadystatechange = (http==httpNB)?handleNonBlockingResponse:handleBlockingResponse;");
		buffer.appendln("}");
		buffer.appendln();
		
		buffer.appendln("function handleBlockingResponse(){");
			buffer.appendln(" try {");
				buffer.appendln("  if(httpB.readyState == 4 && httpB.status == 200){");
					buffer.appendln("    modifyHTML(httpB,true);");
				buffer.appendln("  }");
			buffer.appendln(" } catch (e) {");
				buffer.appendln("  alert(e);");
				buffer.appendln("  stopWait();");
			buffer.appendln(" }");
		buffer.appendln("}");
		buffer.appendln();
		
		buffer.appendln("function handleNonBlockingResponse(){");
			buffer.appendln(" var now = new Date()");
			buffer.appendln(" if(httpNB.readyState == 4 && httpNB.status == 200)");
				// A response arriving within 125 ms of an onChange or onBlur is held back until
				// 125 ms after that event; for example, after 40 ms it waits another 85 ms.
				buffer.appendln("  if ((lastEventType == 'onChange' || lastEventType == 'onBlur') && (now.getTime() - lastEventDate.getTime()) < 125)");
				buffer.appendln("   setTimeout('modifyHTML(httpNB,false)', (125 - (now.getTime()-lastEventDate.getTime())) );");
				buffer.appendln("  else");
				buffer.appendln("   modifyHTML(httpNB,false);");
		buffer.appendln("}");
		buffer.appendln();
		
		buffer.appendln("function modifyHTML(http,unlock) {");
			buffer.appendln(" var xmlDocument = http.responseXML;");
				buffer.appendln(" if(xmlDocument){");
				buffer.appendln("  var parms = xmlDocument.getElementsByTagName(\"parm\");");
				buffer.appendln("  for(var i = 0 ; i < parms.length; i++){");
				buffer.appendln("   var name = parms[i].getAttribute(\"name\");");
				buffer.appendln("   var value = parms[i].getAttribute(\"value\");");
				buffer.appendln("   setParm(name,value);");
				buffer.appendln("  }");
				buffer.appendln("  updates='false';");
				buffer.appendln("  var updated;");
				buffer.appendln("  var items = xmlDocument.getElementsByTagName(\"item\");");
				buffer.appendln("  for(var i = 0 ; i < items.length; i++){");
				buffer.appendln("   var id = items[i].getAttribute(\"id\");");
				buffer.appendln("   var elm = document.getElementById(id);");
				buffer.appendln("   if (elm==null){");
				// An item with no matching element is only created when it is flagged as a main or
				// screen window; other unknown ids are dropped.
				buffer.appendln("    if (items[i].getAttribute('isMainWindow')){");
				buffer.appendln("     deactivateCurrentActiveWindow();");
				buffer.appendln("     elm = document.getElementById('content-area').appendChild(document.createElement('div'));");
				buffer.appendln("     elm.id=id;");
				buffer.appendln("     elm.className='main';");
				buffer.appendln("    }else if (items[i].getAttribute('isScreenWindow')){");
				buffer.appendln("     if (items[i].getAttribute('isTopWindow')){");
				buffer.appendln("      removePopupWindowId();");
				buffer.appendln("      updated=true;");
				buffer.appendln("     }");
				buffer.appendln("     elm = document.getElementById('screen-windows').appendChild(document.createElement('span'));");
				buffer.appendln("     elm.id=id;");
				buffer.appendln("    }");
				buffer.appendln("   }");
				buffer.appendln("   if(elm != null){");
				// An item with no child node empties the element instead of leaving its old
				// content.
				buffer.appendln("    elm.innerHTML = items[i].firstChild?items[i].firstChild.data:'';");
				buffer.appendln("    updated=true;");
				buffer.appendln("   }");
				buffer.appendln("  }");
				buffer.appendln("  var dialogs = xmlDocument.getElementsByTagName(\"dialog\");");
				buffer.appendln("  if(dialogs.length > 0){");
				buffer.appendln("   var id = dialogs[0].getAttribute(\"id\");");
				buffer.appendln("   var type = dialogs[0].getAttribute(\"type\");");
				buffer.appendln("   var header = dialogs[0].getAttribute(\"header\");");
				buffer.appendln("   var message = dialogs[0].getAttribute(\"message\");");
				// The wait state is ended before the dialog shows, and unlock is cleared so
				// stopWait is not called a second time at the end.
				buffer.appendln("   if(unlock){");
				buffer.appendln("    stopWait();");
				buffer.appendln("    unlock = false;");
				buffer.appendln("   }");
				buffer.appendln("   showDialog(id,type,header,message);");
				buffer.appendln("  }");
				buffer.appendln("  var instructions = xmlDocument.getElementsByTagName(\"instruction\");");
				buffer.appendln("  for(var i = 0 ; i < instructions.length; i++){");
				buffer.appendln("   var instruction = instructions[i].firstChild?instructions[i].firstChild.data:'';");
				// Each instruction runs through setTimeout with zero delay, so it runs after this
				// handler and the HTML updates above have finished.
				buffer.appendln("   if(instruction)setTimeout(instruction,0);");
				// A checkScreenWindows instruction counts as a page update even when no item
				// changed.
				buffer.appendln("   if(instruction.startsWith('checkScreenWindows'))updated=true;");
				buffer.appendln("  }");
				buffer.appendln("  if (updated){");
				buffer.appendln("   setTimeout(\"pageUpdated();\",10);");
				buffer.appendln("  }");
			buffer.appendln(" }");
			buffer.appendln(" if(unlock)");
			buffer.appendln("  stopWait();");
		buffer.appendln("}");
		
		buffer.appendln("function getNewXMLHttpRequest(){");
			buffer.appendln(" var newReq = null;");
			buffer.appendln(" if(window.XMLHttpRequest) {");
				buffer.appendln("  try {");
				buffer.appendln("   newReq = new XMLHttpRequest();");
				buffer.appendln("  } catch(e) {");
				buffer.appendln("   newReq = null;");
				buffer.appendln("  }");
			buffer.appendln(" }else if(window.ActiveXObject) {");
				buffer.appendln("  try {");
				buffer.appendln("   newReq = new ActiveXObject(\"Msxml2.XMLHTTP\");");
				buffer.appendln("  } catch(e) {");
				buffer.appendln("   try {");
				buffer.appendln("    newReq = new ActiveXObject(\"Microsoft.XMLHTTP\");");
				buffer.appendln("   } catch(e) {");
				buffer.appendln("    newReq = null;");
				buffer.appendln("   }");
				buffer.appendln("  }");
			buffer.appendln(" }");
			buffer.appendln(" return newReq;");
		buffer.appendln("}");

		// Appended without a line break, so it shares a line with the main script that follows.
		if(getConfiguration().invalidateSessionOnUnload())
            buffer.append("addEventHandler(window, 'unload', invalidate);");

		buffer.appendln(getMainJavaScript());
		
		buffer.appendln("/* ]]> */");
		buffer.appendln("</script>");
		
		String javaScriptFile = getJavaScriptFile();
		// The setting is a semicolon-separated list; StringTokenizer skips empty entries such as
		// those from ";;" or a trailing ";".
		if (javaScriptFile != null && javaScriptFile.trim().length() > 0) {
			StringTokenizer tk = new StringTokenizer(javaScriptFile, ";");

			while (tk.hasMoreTokens()) {
				buffer.append("<script type=\"text/javascript\" src=\"");
				buffer.append(tk.nextToken());
				buffer.append("\"></script>\n");
			}
		}
		// These fixed libraries load after the configured files, in this order; jQuery UI must
		// follow jQuery.
		buffer.append("<script type=\"text/javascript\" src=\"ui/charts/fusioncharts/FusionCharts.js\"></script>\n");
		buffer.append("<script type=\"text/javascript\" src=\"ui/charts/fusioncharts/FusionChartsExportComponent.js\"></script>\n");
		buffer.append("<script type=\"text/javascript\" src=\"ui/editors/tiny_mce/tiny_mce.js\"></script>\n");
		buffer.append("<script type=\"text/javascript\" src=\"ui/jquery/jquery-1.7.1.min.js\"></script>\n");
		buffer.append("<script type=\"text/javascript\" src=\"ui/jquery/jquery-ui-1.8.17.custom.min.js\"></script>\n");
	}	
	
	protected String getMainJavaScript() {
		// Lazy fill of the shared cache; the lookup runs only while mainScript is still null.
		if (mainScript == null) {
			mainScript = getMatchingJavaScript(getClass());
		}
		return mainScript;
	}
	
	protected void appendExternalStyleSheets(Buffer buffer) {
		
		buffer.append("<link href=\"ui/html/CSS/style.css\" rel=\"stylesheet\" type=\"text/css\" />\n");
		buffer.append("<link href=\"ui/jquery/CSS/consist/jquery-ui-1.8.17.custom.css\" rel=\"stylesheet\" type=\"text/css\" />");
		String css = getCSSMap();

		// Same semicolon-separated format as the script list; each entry becomes one stylesheet
		// link after the two fixed ones.
		if (css != null && css.trim().length() > 0) {
			StringTokenizer tk = new StringTokenizer(css, ";");

			while (tk.hasMoreTokens()) {
				buffer.append("<link href=\"");
				String skin = tk.nextToken();
				buffer.append(skin + "\" rel=\"stylesheet\" type=\"text/css\" />\n");
			}
		}
	}
	
	/**
	 * Each object is wrapped in a span whose id is "o" plus the object id; a null object writes
	 * nothing.
	 */
	protected void render(UIObject parent,UIObject object,Buffer buffer) {		
		if (object != null) {
			buffer.append("\n<span id=\"o");
			buffer.append(object.getId());
			buffer.append("\"");
			// These four component types get the block class; all others keep the span's default
			// layout.
			if (object instanceof ExternalWebContentPanel){
				buffer.append(" class=\"block\"");
			}else if (object instanceof AbsoluteLayout){
				buffer.append(" class=\"block\"");
			}else if (object instanceof TabbedPanel){
				buffer.append(" class=\"block\"");
			}else if (object instanceof Tree){
				buffer.append(" class=\"block\"");				
			}
			buffer.append(">");
			renderContent(parent,object,buffer);
			buffer.append("</span>");
			// Drag-and-drop setup is registered only after the content is written, so the wrapped
			// element already exists in the buffer.
			if (object.isDraggableOrDroppable()){
				addDragAndDropInstructions(parent,object);
			}
		}
	}

}
