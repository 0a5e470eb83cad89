/* Client functions of the ESP AjaxRenderer pages; the renderer inlines this file after its
   own AJAX engine (setParm, doPost, invokeAction, modifyHTML, ...). jQuery is loaded after it. */
var wait = false;
var refresh = false;
var contentArea = null;
var elementWaitingForFocus = null;
var newBrowser = null;

function addEventHandler(obj, type, fn) {
 if (obj.addEventListener) obj.addEventListener(type, fn, false); else if (obj.attachEvent) obj.attachEvent('on' + type, fn);
}
function removeEventHandler(obj, type, fn) {
 if (obj.removeEventListener) obj.removeEventListener(type, fn, false); else if (obj.detachEvent) obj.detachEvent('on' + type, fn);
}
function blockEvents(evt) {
 evt = evt ? evt : window.event;
 if (evt.preventDefault) evt.preventDefault();
 if (evt.stopPropagation) evt.stopPropagation();
 evt.returnValue = false;
 evt.cancelBubble = true;
}
function isEnabled(elm) {
 return elm && elm.getAttribute('disabled') != 'true' && !elm.disabled;
}

/* waiting for a blocking request */
function startWait() {
 wait = true;
 document.body.style.cursor = 'wait';
}
function stopWait() {
 wait = false;
 document.body.style.cursor = 'default';
}

/* page life cycle */
function pageLoaded() {
 contentArea = document.getElementById('content-area');
 stopWait();
}
function pageUpdated() {
 contentArea = document.getElementById('content-area');
 if (elementWaitingForFocus) {
  try { elementWaitingForFocus.focus(); } catch (e) {}
  elementWaitingForFocus = null;
 }
}
function checkKeyDown(evt) {
 evt = evt ? evt : window.event;
 if (evt && evt.keyCode == 27) hideMenus();
 return true;
}

/* main windows (one div per screen) and screen windows */
function deactivateCurrentActiveWindow() {
 $('#content-area > .main-active').removeClass('main-active').addClass('main').hide();
}
function activateMainWindow(frameId) {
 var elm = document.getElementById('m' + frameId);
 if (elm == null) return;
 deactivateCurrentActiveWindow();
 $(elm).removeClass('main').addClass('main-active').show();
}
function checkScreenWindows(ids, topId) {
 $('#screen-windows').children().each(function() {
  if ($.inArray(this.id, ids) < 0) $(this).remove();
 });
}
function removePopupWindowId() {
}
function centerWindow(id) {
 var w = $('#' + id);
 w.css({left: Math.max(0, ($(window).width() - w.outerWidth()) / 2) + 'px', top: Math.max(0, ($(window).height() - w.outerHeight()) / 3) + 'px', visibility: 'visible'});
}
function setWindowDraggable(id) {
 if ($.fn.draggable) $('#' + id).draggable({handle: '.windowheader, .header', containment: 'document'});
}
function setWindowResizable(id) {
 if ($.fn.resizable) $('#' + id).resizable();
}
function px(v) {
 return (v == null || v == 'null' || v == '') ? null : (isNaN(v) ? v : v + 'px');
}
function animateShowWindow(id, top, right, bottom, left, animations) {
 var w = $('#' + id);
 w.css({top: px(top) ? px(top) : (px(bottom) ? 'auto' : '60px'), bottom: px(top) ? 'auto' : (px(bottom) ? px(bottom) : 'auto')});
 if (px(left)) w.css({left: px(left), right: 'auto'}); else if (px(right)) w.css({left: 'auto', right: px(right)}); else centerWindow(id);
 w.show();
}
function pickupWindow(evt, id) {
}
function moveWindow(evt, id) {
}
function setScrollPosition(id, left, top) {
 var elm = document.getElementById(id);
 if (elm) {
  elm.scrollLeft = parseInt(left) || 0;
  elm.scrollTop = parseInt(top) || 0;
 }
}
function scrollEvent(elm) {
}
function tableScrollEvent(elm) {
}

/* dialogs: the answer goes back as esp_dialog_answer with the dialog's action */
function showDialog(id, type, header, message) {
 var answer = true;
 if (type == 'confirm') answer = confirm(message); else if (message) alert(message);
 if (id) {
  setParm('esp_dialog_answer', answer ? 'true' : 'false');
  doPost(id, 'action', true);
 }
}
function doWindow(url, name, attributes) {
 return window.open(url, name, attributes);
}

/* help */
function showHelpScreen(prefix, app, locale, process, helpId) {
 window.open(prefix + '/' + locale + '/' + app + '/index.html' + (helpId && helpId != 'null' ? '#' + helpId : ''), 'help');
}
function showHelpWindow(prefix, app, locale, process, helpId) {
 showHelpScreen(prefix, app, locale, process, helpId);
}
function discardHelpWindow() {
}

/* menus */
function hideMenus() {
 $('#menubar li.menu').hide();
}
function hideMenusMobile() {
 hideMenus();
}
function menuFunctions() {
 $('#menubar li.menu').hide().css('position', 'absolute');
 $('#menubar li.menuheader').each(function() {
  var header = $(this);
  var menu = $('#' + this.id.replace('menuheader', 'menu'));
  header.on('click mouseenter', function() {
   hideMenus();
   menu.css({left: header.offset().left + 'px', top: (header.offset().top + header.outerHeight()) + 'px'}).show();
  });
 });
 $('#menubar').on('mouseleave', hideMenus);
}
function setActiveMainBarButton(id) {
}
function setIconDisabled(id) {
 $('#' + id).attr('disabled', 'true');
}
function toggle(id) {
 $('#' + id).toggle();
}

/* tables */
function getParentRow(elm) {
 while (elm && elm.tagName != 'TR') elm = elm.parentNode;
 return elm;
}
/* the clicked row becomes the table's active row (<table id>_tActiveRowId), which row actions take */
function clickRow(row, evt) {
 var table = $(row).closest('table[esptag=tableDataContent]');
 if (!row || !row.id || table.length == 0) return;
 table.find('tr.active').removeClass('active');
 $(row).addClass('active');
 setParm(table.attr('espoid') + '_tActiveRowId', row.id);
}
function setRowCheckBox(box) {
 var row = getParentRow(box);
 if (row) $(row).toggleClass('selected', box.checked);
}
function unselectOthers(tableId, box) {
 $('#o' + tableId + ' input[type=checkbox]').each(function() {
  if (this != box && this.checked) {
   this.checked = false;
   setParm(this.id.substr(1), false);
   setRowCheckBox(this);
  }
 });
}
function setRowFocus(rowId, focus) {
}
function startTouch(evt) {
}
function endTouch(evt, click) {
}

/* context menus: espContextMenu="{'icon','label','target','id','message type','message','download'},{},..."
   on a table, row or other object; a disabled entry ends after the target, {} is a separator */
function showContextMenu(evt) {
 var elm = evt.target;
 while (elm && elm.getAttribute && !elm.getAttribute('espcontextmenu')) elm = elm.parentNode;
 if (!elm || !elm.getAttribute) return;
 blockEvents(evt);
 clickRow(getParentRow(evt.target), evt);
 var items = eval('[' + elm.getAttribute('espcontextmenu').replace(/\{/g, '[').replace(/\}/g, ']') + ']');
 hideContextMenu();
 var menu = $('<ul id="context-menu"></ul>').appendTo('body').css({left: evt.pageX + 'px', top: evt.pageY + 'px'});
 $.each(items, function(i, item) {
  if (item.length == 0) return menu.append('<li class="menuitemSeparator"></li>');
  var li = $('<li class="menuitem"></li>').text(item[1]).appendTo(menu);
  if (item.length < 4) return li.addClass('disabled');
  li.on('click', function() {
   hideContextMenu();
   if (item[3].indexOf('javascript:') == 0) eval(item[3].substr(11)); else invokeAction(item[3], item[4], item[5], item[6]);
  });
 });
}
function hideContextMenu() {
 $('#context-menu').remove();
}
addEventHandler(document, 'contextmenu', showContextMenu);
addEventHandler(document, 'click', hideContextMenu);

/* input checks */
function numInpChk(evt) {
 evt = evt ? evt : window.event;
 var c = evt.charCode ? evt.charCode : evt.which;
 if (c && c > 31 && '0123456789-.,'.indexOf(String.fromCharCode(c)) < 0) blockEvents(evt);
}
function numberOnly(input, delimiter) {
 input.value = input.value.replace(/[^0-9\-]/g, '');
}
function decimalOnly(input, separator) {
 var re = new RegExp('[^0-9\\-' + (separator ? separator : '.') + ']', 'g');
 input.value = input.value.replace(re, '');
}

/* trees */
function selectTreeNode(evt, id, post) {
 if (post) doPost(id, 'onClick', true);
}
function openTreeNode(evt, treeId, nodeId) {
 doPost(nodeId, 'onExpand', true);
}
function closeTreeNode(evt, treeId, nodeId) {
 doPost(nodeId, 'onCollapse', true);
}

/* autocomplete: the values come from controller/data/<id>/AutocompleteData */
function jQACSource(id, url, request, response) {
 $.getJSON(url, {term: request.term}, response);
}
function jQACSelect(id, evt, ui, hasDescription, maxchars) {
 setParm(id, ui.item.value);
}
function jQACSearch(id) {
}

/* drag and drop: the ids are the element ids without their 'o' and the source is the object that
   holds the dragged one (its espoid); the positions are page pixels */
function sendDragDropEvent(ui, target) {
 var source = ui.draggable.parent().closest('[espoid]');
 setParm('draggedObjectId', ui.draggable.attr('id').substr(1));
 setParm('sourceObjectId', source.attr('espoid'));
 setParm('targetObjectId', target.attr('id').substr(1));
 setParm('draggedObjectX', '' + Math.round(ui.offset.left));
 setParm('draggedObjectY', '' + Math.round(ui.offset.top));
 setParm('sourceX', '' + Math.round(source.offset().left));
 setParm('sourceY', '' + Math.round(source.offset().top));
 setParm('targetX', '' + Math.round(target.offset().left));
 setParm('targetY', '' + Math.round(target.offset().top));
 doPost(target.attr('id').substr(1), 'draggedAndDropped', true);
}

if (!String.prototype.startsWith) {
 String.prototype.startsWith = function(s) { return this.indexOf(s) == 0; };
}
