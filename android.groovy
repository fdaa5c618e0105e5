// Run by gmavenplus in generate-sources: puts each AAR's classes.jar on the class path, merges the
// AARs' startup initializers into the manifest, and has Debian's aapt make R and the resource
// package that Robolectric loads (see test_config.properties).
import org.apache.maven.artifact.handler.DefaultArtifactHandler

def target = new File(project.build.directory)
def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.addedToClasspath = true
def aars = []
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(target, "aars/${a.groupId}-${a.artifactId}-${a.version}")
    if (!dir.exists()) {
        ant.unzip(src: a.file, dest: dir)
        // Debian's aapt (Android 10) reads neither aapt2's id items nor formats on android: attrs.
        new File(dir, 'res').listFiles()?.findAll { it.name.startsWith('values') }?.each { values ->
            values.eachFileMatch(~/.*\.xml/) { xml ->
                xml.text = xml.text
                        .replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                        .replaceAll(/<attr [^>]*name="android:[^>]*>/) { it.replaceAll(/\s+format="[^"]*"/, '') }
                        .replace('name="android:lStar"', 'format="float" name="android_lStar"')
            }
        }
    }
    a.file = new File(dir, 'classes.jar')
    a.artifactHandler = jarHandler
    aars << dir
}

// An app's merged manifest lists every library's initializer under InitializationProvider.
def manifest = new File(project.basedir, 'src/main/AndroidManifest.xml').text
        .replace('${applicationId}', 'com.cylerex.rate')
def startup = aars.collectMany { dir ->
    def block = new File(dir, 'AndroidManifest.xml').text =~ /(?s)<provider[^>]*InitializationProvider.*?<\/provider>/
    block.find() ? (block.group() =~ /<meta-data\s+android:name="([^"]+)"/).collect { it[1] } : []
}.unique() - (manifest =~ /android:name="([^"]+)"/).collect { it[1] }
def merged = new File(target, 'AndroidManifest.xml')
merged.text = manifest.replace('</provider>', startup.collect {
    "    <meta-data android:name=\"$it\" android:value=\"androidx.startup\" />\n        "
}.join() + '</provider>')

def gen = new File(target, 'generated-sources/r')
gen.mkdirs()
def command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--non-constant-id',
        '-M', merged.path, '-I', project.properties['framework.res'], '-S', 'src/main/res'] +
        aars.collect { new File(it, 'res') }.findAll { it.exists() }.collectMany { ['-S', it.path] } +
        ['-A', 'src/main/assets', '-F', new File(target, 'resources.ap_').path, '-J', gen.path,
         '--output-text-symbols', target.path]
def aapt = command.execute(null, project.basedir)
aapt.waitForProcessOutput(System.out, System.err)
if (aapt.exitValue() != 0) {
    throw new IllegalStateException('aapt failed')
}

// Each AAR's code reads its own package's R: write it from the AAR's R.txt with aapt's ids.
def ids = [:]
new File(target, 'R.txt').eachLine { line ->
    def (type, kind, name, value) = line.split(' ', 4)
    ids["$kind $name"] = value
}
def packages = [:].withDefault { [:].withDefault { new LinkedHashSet() } }
aars.each { dir ->
    def symbols = new File(dir, 'R.txt')
    def name = (new File(dir, 'AndroidManifest.xml').text =~ /package="([^"]+)"/)[0][1]
    if (symbols.exists() && name != 'com.cylerex.rate') {
        symbols.eachLine { line ->
            def (type, kind, field) = line.split(' ', 4)
            // Some AARs list resources of older versions of their dependencies: those are left out.
            if (ids["$kind $field"]) {
                packages[name][kind] << "public static $type $field = ${ids["$kind $field"]};"
            }
        }
    }
}
packages.each { name, kinds ->
    def file = new File(gen, name.replace('.', '/') + '/R.java')
    file.parentFile.mkdirs()
    file.text = "package $name;\npublic final class R {\n" + kinds.collect { kind, fields ->
        "public static final class $kind {\n${fields.join('\n')}\n}\n"
    }.join() + '}\n'
}
project.addCompileSourceRoot(gen.path)
